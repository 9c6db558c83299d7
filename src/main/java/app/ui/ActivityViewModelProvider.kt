/*
 * Returns, by kind, the fragment itself or its host activity's ViewModelStore or default
 * ViewModelProvider.Factory. requireActivity throws when the fragment is not attached.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(val fragment: Fragment, val kind: Int) :
	Lambda<Any>(0), () -> Any {

	/**
	 * Any kind not listed, such as 30, falls to else and gets the store.
	 */
	override fun invoke(): Any = when (kind) {
		0, 5, 8, 21 -> fragment
		1, 3, 6, 9, 11, 13, 15, 17, 19, 22, 24 -> viewModelStore()
		2, 4, 7, 10, 12, 14, 16 -> viewModelFactory()
		18, 20, 23, 25, 27 -> viewModelFactory()
		26, 28 -> viewModelStore()
		else -> viewModelStore()
	}

	fun viewModelFactory(): ViewModelProvider.Factory {
		return fragment.requireActivity().defaultViewModelProviderFactory
	}

	fun viewModelStore(): ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}

/*
 * A callable that returns one of three values, chosen by kind: the host activity's ViewModelStore,
 * the activity's default ViewModelProvider.Factory, or the fragment itself. Both accessors use
 * requireActivity, which throws IllegalStateException while the fragment is not attached.
 * Returning the fragment does not touch the activity.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class FragmentViewModelSupplier(private val fragment: Fragment, private val kind: Int) : () -> Any? {
    fun defaultFactory(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
    fun viewModelStore(): ViewModelStore = fragment.requireActivity().viewModelStore
    override fun invoke(): Any? =
        when (kind) {
            0 -> viewModelStore()
            1 -> defaultFactory()
            2 -> viewModelStore()
            3 -> viewModelStore()
            4 -> defaultFactory()
            5 -> viewModelStore()
            6 -> defaultFactory()
            7 -> defaultFactory()
            8 -> viewModelStore()
            9 -> defaultFactory()
            10 -> viewModelStore()
            11 -> defaultFactory()
            // Kinds 12, 15, 18, 21, 22 and 23 return the fragment, which is itself a
            // ViewModelStoreOwner.
            12 -> fragment
            13 -> viewModelStore()
            14 -> defaultFactory()
            15 -> fragment
            16 -> viewModelStore()
            17 -> defaultFactory()
            18 -> fragment
            19 -> viewModelStore()
            20 -> defaultFactory()
            21 -> fragment
            22 -> fragment
            23 -> fragment
            24 -> viewModelStore()
            25 -> defaultFactory()
            26 -> viewModelStore()
            27 -> defaultFactory()
            28 -> viewModelStore()
            else -> defaultFactory()
        }
}

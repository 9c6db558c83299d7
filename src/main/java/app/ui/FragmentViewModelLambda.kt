/*
 * Supplies one of three values for the viewModels delegate, chosen by the variant code: the
 * activity's default factory, the activity's ViewModelStore, or the fragment itself. Callers must
 * cast the result. Unlisted codes fall back to the store.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Фабричный объект делегата viewModels для получения viewModelStore, defaultViewModelProviderFactory или fragment.
 */
class FragmentViewModelLambda(
    private val fragment: Fragment,
    private val variant: Int
) : () -> Any {
    /**
     * requireActivity throws if the fragment is not attached, so both helpers need an attached
     * fragment.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

    private fun createViewModelStore(): ViewModelStore =
        fragment.requireActivity().viewModelStore

    override fun invoke(): Any =
        when (variant) {
            0, 2, 4, 5, 7, 9, 12, 15, 20, 23, 25, 28 -> createViewModelFactory()
            1, 3, 6, 8, 11, 14, 19, 22, 24, 27 -> createViewModelStore()
            10, 13, 16, 17, 18, 21, 26 -> fragment
            else -> createViewModelStore()
        }
}

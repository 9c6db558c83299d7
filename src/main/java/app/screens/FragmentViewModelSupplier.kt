/*
 * A lambda that, depending on kind, returns the hosting activity's default view-model factory, the
 * fragment itself, or the activity's view-model store. Any unlisted kind gets the store.
 */
package app.screens

import androidx.fragment.app.Fragment

internal class FragmentViewModelSupplier(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> Any {

    private fun createViewModelFactory() = fragment.requireActivity().defaultViewModelProviderFactory

    private fun createViewModelStore() = fragment.requireActivity().viewModelStore

    override fun invoke(): Any = when (kind) {
        0, 2, 3, 5, 7, 10, 12, 15, 17, 19, 21, 23, 25, 28 -> createViewModelFactory()
        8, 13, 26 -> fragment
        else -> createViewModelStore()
    }
}

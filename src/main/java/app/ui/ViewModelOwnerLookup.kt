package app.ui

import app.core.MessageFormatter

// The selector decides what the provider returns: the activity's view model factory,
// the activity's view model store, or the fragment itself.
class ViewModelOwnerLookup(
    val fragment: androidx.fragment.app.Fragment,
    val selector: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {
    /**
     * Selectors missing from both lists, such as 7, 16, 23, 26, any value above 28 and negatives,
     * return the fragment itself.
     */
    override fun invoke(): Any? = when (selector) {
        0, 2, 4, 6, 9, 11, 13, 15, 18, 20, 22, 25, 28 -> createDefaultFactory()
        1, 3, 5, 8, 10, 12, 14, 17, 19, 21, 24, 27 -> getViewModelStore()
        else -> fragment
    }

    fun createDefaultFactory(): androidx.lifecycle.ViewModelProvider.Factory =
        MessageFormatter.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")

    fun getViewModelStore(): androidx.lifecycle.ViewModelStore =
        MessageFormatter.activityViewModelStore(fragment, "requireActivity().viewModelStore")
}

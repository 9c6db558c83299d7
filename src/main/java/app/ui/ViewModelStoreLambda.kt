/*
 * Returns the host activity's viewModelStore for kind 0, or else its default view-model factory,
 * looked up on each invoke.
 */
package app.ui

import androidx.fragment.app.Fragment

class ViewModelStoreLambda(
    private val fragment: Fragment,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}

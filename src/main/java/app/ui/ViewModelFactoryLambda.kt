package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Stands for an R8 lambda group of fragment-ktx activityViewModels(): the extras producer
 * { requireActivity().defaultViewModelCreationExtras }, for every kind the callers use.
 */
class ViewModelFactoryLambda(private val fragment: Fragment, private val kind: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

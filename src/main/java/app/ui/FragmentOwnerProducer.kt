package app.ui

import androidx.fragment.app.Fragment

/**
 * Owner producer of a fragment's viewModels delegate: the fragment itself is the owner of the
 * view model store. [kind] is the id of the lambda that captured it.
 */
class FragmentOwnerProducer(private val fragment: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = fragment
}

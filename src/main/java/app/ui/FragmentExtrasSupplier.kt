/*
 * Acts as a Function0 that yields CreationExtras for a fragment, so it can be passed wherever a
 * lambda producing view model creation extras is expected.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasSupplier(
    val fragment: Fragment,
    val index: Int
) : Function0<CreationExtras> {

    // Every index reads the creation extras of the hosting activity.
    fun getCreationExtras(): CreationExtras {
        // requireActivity throws IllegalStateException when the fragment has no host activity, so
        // invoke must only run while the fragment is attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }

    override fun invoke(): CreationExtras {
        // Indexes 0 to 11 and any other value all return the same extras, so the index never
        // changes the result and a new index needs no new branch.
        when (index) {
            0 -> {
                return getCreationExtras()
            }
            1 -> {
                return getCreationExtras()
            }
            2 -> {
                return getCreationExtras()
            }
            3 -> {
                return getCreationExtras()
            }
            4 -> {
                return getCreationExtras()
            }
            5 -> {
                return getCreationExtras()
            }
            6 -> {
                return getCreationExtras()
            }
            7 -> {
                return getCreationExtras()
            }
            8 -> {
                return getCreationExtras()
            }
            9 -> {
                return getCreationExtras()
            }
            10 -> {
                return getCreationExtras()
            }
            11 -> {
                return getCreationExtras()
            }
        }
        return getCreationExtras()
    }
}

/*
 * Supplies one of three objects from the host activity of `owner`, chosen by `mode`: the
 * activity's ViewModelStore, its default ViewModelProvider.Factory, or the fragment itself.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

public class ActivityViewModelSupplier(val owner: Fragment, val mode: Int) : Function0<Any> {


    fun createViewModelStore(): ViewModelStore {

        return owner.requireActivity().viewModelStore

    }

    fun createViewModelFactory(): ViewModelProvider.Factory {


        return owner.requireActivity().defaultViewModelProviderFactory


    }

    override fun invoke(): Any {


        // Modes 10 and 23 return the fragment; modes listed in neither set, such as 30 or -1, fall
        // through to the factory.
        when(mode) {
            0, 2, 4, 6, 8, 11, 13, 15, 17, 19, 21, 24, 26, 28-> {
                return createViewModelStore();
            }

            1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 25, 27 -> {
                return createViewModelFactory();
            }

            10, 23 -> {
                return owner;

            }

        }

        return createViewModelFactory();

    }
}

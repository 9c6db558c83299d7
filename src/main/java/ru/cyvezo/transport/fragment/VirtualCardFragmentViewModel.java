/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;

public final class VirtualCardFragmentViewModel extends ViewModel {
}

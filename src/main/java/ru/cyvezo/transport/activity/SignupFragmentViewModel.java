/*
 * Empty view model; it adds nothing to ViewModel.
 */
package ru.cyvezo.transport.activity;

import androidx.lifecycle.ViewModel;

public final class SignupFragmentViewModel extends ViewModel {
}

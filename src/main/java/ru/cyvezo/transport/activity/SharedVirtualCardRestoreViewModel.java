/*
 * Empty view model with no state or methods of its own.
 */
package ru.cyvezo.transport.activity;

import androidx.lifecycle.ViewModel;

public final class SharedVirtualCardRestoreViewModel extends ViewModel {
}

package ru.cyvezo.transport.activity;

import androidx.lifecycle.ViewModel;

/**
 * Adds nothing to ViewModel; it holds no state of its own.
 */
public final class TransportCardFragmentViewModel extends ViewModel {
}

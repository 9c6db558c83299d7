/*
 * Holds the signup region screen's state. Region selection starts enabled and loading starts
 * FALSE. The constructor only stores the worker container.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

public final class SignupRegionFragmentViewModel extends ViewModel {
    public final MutableLiveData isRegionEnabled = new MutableLiveData(Boolean.TRUE);
    /**
     * Starts FALSE.
     */
    public final androidx.lifecycle.j0_2<Boolean> loading = new androidx.lifecycle.j0_2<>(Boolean.FALSE);
    public final WorkerContainer workerContainer;

    public SignupRegionFragmentViewModel(WorkerContainer workerContainer) {
        this.workerContainer = workerContainer;
    }
}

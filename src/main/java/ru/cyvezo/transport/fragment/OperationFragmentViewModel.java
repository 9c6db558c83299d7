package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

/**
 * Has no methods. Result and error start unset, and loading starts false.
 */
public final class OperationFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData operationResult = new MutableLiveData<>();
    public final MutableLiveData operationError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public OperationFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }
}

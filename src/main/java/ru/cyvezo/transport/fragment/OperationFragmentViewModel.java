/*
 * Holds the state for one operation's screen: a typed result, an error slot and a loading flag
 * that starts false. It has one call that queues a load by id.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import app.ui.OperationLoadCoroutine;
import ru.cyvezo.transport.api.models.operation.OperationItem;

import ru.cyvezo.transport.WorkerContainer;

public final class OperationFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData<OperationItem> operationResult = new MutableLiveData<>();
    public final MutableLiveData<Object> operationError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public OperationFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    /** Loads one operation by id into operationResult. */
    public final void loadOperations(int operationId) {
        // The id passes through unchecked into a new OperationLoadCoroutine. Nothing here cancels
        // or waits for an earlier load.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new OperationLoadCoroutine(this, operationId).invoke(s, c), 3);
    }
}

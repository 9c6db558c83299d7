/*
 * Holds the payment-method list state; a load is queued as soon as the model is built.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import ru.cyvezo.transport.WorkerContainer;

import app.ui.LoadPaymethodsCoroutine;

public final class PaymethodListFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData<java.util.List> paymethods = new MutableLiveData<>();
    public final MutableLiveData<Object> paymethodError = new MutableLiveData<>();
    /**
     * Starts true, which matches the load the constructor queues, so observers see loading before
     * the first result.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);

    public PaymethodListFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
        // The true argument is fixed here; each new model builds one LoadPaymethodsCoroutine for
        // itself.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new LoadPaymethodsCoroutine(this, true).run(s, c), 3);
    }
}

/*
 * Holds the purchase screen's state with no actions. A paymethod list result, an error slot and a
 * details slot have no value yet, and the loading and enabled flags both start false. This class
 * never fills or changes any of these fields.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

public final class PurchaseFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<java.util.List<ru.cyvezo.transport.api.models.paymethod.PaymethodItem>> purchaseResult = new MutableLiveData<>();
    public final MutableLiveData<Object> purchaseError = new MutableLiveData<>();
    public final MutableLiveData<Object> purchaseDetails = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEnabled = new MutableLiveData<>(false);

    public PurchaseFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }
}

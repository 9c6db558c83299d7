/*
 * A bare state holder for the news fragment: result and error LiveData with no value yet, plus a
 * loading flag that starts false. It starts no work, so other code must fill these fields.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

public final class NewsFragmentViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData newsResult = new MutableLiveData<>();
    public final MutableLiveData newsError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public NewsFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }
}

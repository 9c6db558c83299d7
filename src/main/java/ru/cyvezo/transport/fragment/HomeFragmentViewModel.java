/*
 * Holds the home screen's loading flag, which starts false, and a query string that starts empty.
 * Nothing in this class reads or changes either one.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.WorkerContainer;

public final class HomeFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<String> query = new MutableLiveData<>("");

    public HomeFragmentViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }
}

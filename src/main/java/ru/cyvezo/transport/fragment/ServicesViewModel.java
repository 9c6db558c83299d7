/*
 * Holds the services list state: a services LiveData, a filter, a loading flag that starts false,
 * and a loadServices call that queues a ServicesLoader for this model.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import kotlin.collections.EmptyList;

import ru.cyvezo.transport.WorkerContainer;

import app.ui.ServicesLoader;

public final class ServicesViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData services = new MutableLiveData<>();
    /**
     * Starts as Kotlin's EmptyList singleton, so observers get an empty list rather than null
     * before any filter is set.
     */
    public final MutableLiveData servicesFilter = new MutableLiveData<>(EmptyList.INSTANCE);
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public ServicesViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    public final void loadServices() {
        // Each call builds a new ServicesLoader. services has no value until something sets it.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new ServicesLoader(this).load(s, c), 3);
    }
}

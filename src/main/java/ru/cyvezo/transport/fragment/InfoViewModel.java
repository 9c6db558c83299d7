/*
 * Holds the info screen's state. Title and body start as empty strings, the loading flag starts
 * false, and infoResult has no value until something sets it. loadInfo is the only action.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.i_2;

import ru.cyvezo.transport.WorkerContainer;

import app.ui.InfoRefresher;

public final class InfoViewModel extends ViewModel {

    public final WorkerContainer cityExport;
    public final MutableLiveData infoResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<String> title = new MutableLiveData<>("");
    public final MutableLiveData<String> body = new MutableLiveData<>("");

    public InfoViewModel(WorkerContainer cityExport) {
        this.cityExport = cityExport;
    }

    public final void loadInfo() {
        // Each call builds a new InfoRefresher for this model and hands it to i_2.X with
        // viewModelScope. Nothing here skips or merges repeated calls.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new InfoRefresher(this).refresh(s, c), 3);
    }
}

package ru.cyvezo.transport.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.WorkerContainer;

public final class ServerConnectViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    /**
     * Auto-connect starts enabled and loading starts false, so observers get a value at once.
     */
    public boolean isAutoConnect = true;
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    public boolean isServerConnected;
    /** Set when the server can be reached again; MainActivityObserver shows the sheet once and clears it. */
    public boolean available;
    public final androidx.lifecycle.j0_2 availableEvent = new androidx.lifecycle.j0_2(Boolean.FALSE);

    public ServerConnectViewModel(WorkerContainer cityExport) {
        a_2.q(cityExport, "cityExport");
        this.cityExport = cityExport;
    }
}

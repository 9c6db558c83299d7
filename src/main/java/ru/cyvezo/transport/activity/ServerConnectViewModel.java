/*
 * Holds connection screen state: the injected WorkerContainer kept as cityExport, an auto-connect
 * switch starting true, a connected flag starting false, and observable loading state starting
 * false.
 */
package ru.cyvezo.transport.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.WorkerContainer;

public final class ServerConnectViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public boolean isAutoConnect = true;
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    public boolean isServerConnected;

    public ServerConnectViewModel(WorkerContainer cityExport) {
        a_2.q(cityExport, "cityExport");
        this.cityExport = cityExport;
    }
}

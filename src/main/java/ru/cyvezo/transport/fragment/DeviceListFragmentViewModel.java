/*
 * Holds a device list, a selected device and a scanning flag that starts TRUE. Construction at
 * once hands i_2.X, under the view model's scope, a lambda running a DeviceListLoadCoroutine built
 * with this view model and true, so no separate start call exists.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.ui.DeviceListLoadCoroutine;

import ru.cyvezo.transport.WorkerContainer;

public final class DeviceListFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final j0_2 devices;
    public final j0_2 scanning;
    public final j0_2 selectedDevice;

    public DeviceListFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.devices = new j0_2();
        this.selectedDevice = new j0_2();
        this.scanning = new j0_2(Boolean.TRUE);
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new DeviceListLoadCoroutine(this, true).run(s, c), 3);
    }
}

/*
 * Keeps a banner list that starts empty and a loading flag that starts FALSE for the given
 * WorkerContainer. loadBanners hands i_2.X, with the view model's scope, a lambda calling
 * BannersLoadCoroutineKt.bannersLoadCoroutine for this view model.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.collections.EmptyList;

import app.ui.BannersLoadCoroutineKt;

import ru.cyvezo.transport.WorkerContainer;

public final class BannersViewModel extends ViewModel {
    public final j0_2 banners;
    public final WorkerContainer cityExport;
    public final j0_2 loading;

    public BannersViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.banners = new j0_2(EmptyList.INSTANCE);
        this.loading = new j0_2(Boolean.FALSE);
    }

    public final void loadBanners() {
        // The lambda ignores its first argument and passes only this view model and the
        // continuation on.
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> BannersLoadCoroutineKt.bannersLoadCoroutine(this, c), 3);
    }
}

/*
 * Holds items and query, both starting with no value, and a loading flag starting FALSE. Each
 * loadFaq call hands i_2.X, under the view model's scope, a lambda that builds a new
 * FaqLoadContinuation for this view model and passes both lambda arguments to its invoke.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.ui.FaqLoadContinuation;

import ru.cyvezo.transport.WorkerContainer;

public final class FaqViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final j0_2 items;
    public final j0_2 loading;
    public final j0_2 query;

    public FaqViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.items = new j0_2();
        this.query = new j0_2();
        this.loading = new j0_2(Boolean.FALSE);
    }

    public final void loadFaq() {
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new FaqLoadContinuation(this).invoke(s, c), 3);
    }
}

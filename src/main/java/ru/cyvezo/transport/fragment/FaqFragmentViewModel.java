/*
 * Keeps only pageSize, starting at 8, and on construction hands i_2.X a FaqVisibilityCoroutine
 * built with this view model and null; the WorkerContainer goes to a_2.q but is not stored.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.ui.FaqVisibilityCoroutine;

import ru.cyvezo.transport.WorkerContainer;

public final class FaqFragmentViewModel extends ViewModel {
    public final j0_2 pageSize;

    public FaqFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.pageSize = new j0_2(Integer.valueOf(8));
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new FaqVisibilityCoroutine(this, null), 3);
    }
}

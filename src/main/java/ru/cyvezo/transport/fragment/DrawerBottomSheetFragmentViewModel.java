/*
 * Holds a title and subtitle, both starting as empty strings, for the given WorkerContainer.
 * Construction hands i_2.X, under the view model's scope, a DrawerStateContinuation and then a
 * DrawerBottomSheetViewModelAction, each built with this view model and null.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.ui.DrawerBottomSheetViewModelAction;
import app.ui.DrawerStateContinuation;

import ru.cyvezo.transport.WorkerContainer;

public final class DrawerBottomSheetFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final j0_2 subtitle;
    public final j0_2 title;

    public DrawerBottomSheetFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.title = new j0_2("");
        this.subtitle = new j0_2("");
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new DrawerStateContinuation(this, null), 3);
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, new DrawerBottomSheetViewModelAction(this, null), 3);
    }
}

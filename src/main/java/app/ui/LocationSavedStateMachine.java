/*
 * Continuation object for LocationFragmentViewModel.refreshRegions. invokeSuspend stores the value
 * it is resumed with, tags label, and re-enters refreshRegions with this same continuation.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import ru.cyvezo.transport.fragment.LocationFragmentViewModel;

public final class LocationSavedStateMachine extends ContinuationImpl {

    public final LocationFragmentViewModel model;
    public int label;
    public LocationFragmentViewModel viewModel;
    public androidx.lifecycle.j0_2 savedState;
    public Object result;

    public LocationSavedStateMachine(final LocationFragmentViewModel model,
                                     final Continuation continuation2) {
        super(continuation2);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits, so label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.model.refreshRegions(this);
    }
}

/*
 * Continuation object for LocationFragmentViewModel.loadCities. On resume it records the result,
 * marks label and calls loadCities again, passing itself.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import ru.cyvezo.transport.fragment.LocationFragmentViewModel;

public final class LocationStateMachine extends ContinuationImpl {

    public int label;
    public final LocationFragmentViewModel model;
    public LocationFragmentViewModel viewModel;
    public Object result;

    public LocationStateMachine(final LocationFragmentViewModel model, final Continuation continuation2) {
        super(continuation2);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is added, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.model.loadCities(this);
    }
}

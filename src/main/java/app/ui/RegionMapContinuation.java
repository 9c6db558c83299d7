/*
 * Continuation for RegionMapViewModel.loadCities. When resumed, it records the result, flags
 * itself as resumed and calls loadCities again with itself, so the suspended work continues.
 */
package app.ui;

import ru.cyvezo.transport.fragment.RegionMapViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RegionMapContinuation extends ContinuationImpl {
    public int stateFlags;
    public Object resumeValue;
    public Object result;
    public final RegionMapViewModel viewModel;

    public RegionMapContinuation(RegionMapViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.stateFlags |= Integer.MIN_VALUE;
        return viewModel.loadCities(this);
    }
}

/*
 * Continuation state for RegionMapViewModel.loadRegions: it holds the last resumed result, a
 * label, and saved view model and live data slots. When resumed, invokeSuspend records the result
 * and calls loadRegions again with this same object, so that function can pick up from the stored
 * state.
 */
package app.ui;

import ru.cyvezo.transport.fragment.RegionMapViewModel;

public final class RegionMapContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public RegionMapViewModel savedViewModel;
    public androidx.lifecycle.j0_2 savedLiveData;
    public final RegionMapViewModel regionMapViewModel;

    public RegionMapContinuation2(RegionMapViewModel regionMapViewModel, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.regionMapViewModel = regionMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.regionMapViewModel.loadRegions(this);
    }
}

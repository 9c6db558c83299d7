/*
 * Continuation used when resuming SplashFragmentViewModel.fetchRegions. On resume it saves the
 * delivered value in result, sets the sign bit of label, and calls fetchRegions again with itself,
 * so that call can carry on from the state kept in this object.
 */
package app.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import ru.cyvezo.transport.activity.SplashFragmentViewModel;

public final class SplashModelContinuation extends ContinuationImpl {

    /**
     * Value delivered by the last resume, kept for fetchRegions to read.
     */
    public Object result;

    /**
     * Step counter for fetchRegions; invokeSuspend only ever adds the sign bit to it.
     */
    public int label;

    public final SplashFragmentViewModel model;

    public SplashModelContinuation(SplashFragmentViewModel splashFragmentViewModel, Continuation continuation) {
        super(continuation);
        this.model = splashFragmentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower 31 bits are kept and only the sign bit is set. For example, label 1 becomes 1
        // | 0x80000000, which is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.model.fetchRegions(this);
    }
}

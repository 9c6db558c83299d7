package app.screens;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

import ru.cyvezo.transport.activity.SplashFragmentViewModel;

/**
 * Continuation state for SplashFragmentViewModel.invokeSuspend. result and label carry progress
 * between resumptions.
 */
public final class SplashModelContinuation extends ContinuationCallback {

    public Object result;

    public int label;

    public final SplashFragmentViewModel model;

    public SplashModelContinuation(SplashFragmentViewModel splashFragmentViewModel, Continuation2 continuation) {
        super(continuation);
        this.model = splashFragmentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the step number in the low bits; for example, label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return SplashFragmentViewModel.invokeSuspend(this.model, this);
    }
}

/*
 * Saved frame for resuming the static CardRepository.loadKey. Only result and label are kept, so
 * no other values cross a suspension.
 */
package app.sync2;

import app.errors.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class TripsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardRepository outer;

    public TripsContinuation(CardRepository appLifecycleCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = appLifecycleCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resumption; outer is passed explicitly because loadKey is
        // static.
        this.label |= Integer.MIN_VALUE;
        return CardRepository.loadKey(this.outer, null, this);
    }
}

/*
 * Saved frame for resuming CardRepository2.syncItem. Only result and label are kept, so no local
 * values cross a suspension point.
 */
package app.sync2;

import app.errors.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoginContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardRepository2 outer;

    public LoginContinuation(CardRepository2 apiStatusCheckCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = apiStatusCheckCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The marked label tells the re-entered syncItem to resume from this frame, and the null
        // arguments are only placeholders.
        this.label |= Integer.MIN_VALUE;
        return this.outer.syncItem(null, null, null, null, this);
    }
}

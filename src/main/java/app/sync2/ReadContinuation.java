/*
 * Saved frame for resuming CardRepository2.loadOptions. result holds the resumed value, and store,
 * payload and state keep that call's values between suspension points.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public CardRepository2 store;
    public byte[] payload;
    public int state;
    public int label;
    public final CardRepository2 outer;

    public ReadContinuation(CardRepository2 sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the frame as resumed; the null and zero arguments are
        // placeholders.
        this.label |= Integer.MIN_VALUE;
        return CardRepository2.loadOptions(this.outer, null, null, 0, 0, this);
    }
}

/*
 * Saved frame for resuming the static CardManager.syncCardImage. result holds the resumed value,
 * and store, token, digest, signature and state carry that call's values across suspension points.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SignContinuation extends ContinuationImpl {
    public Object result;
    public CardManager store;
    public String token;
    public byte[] digest;
    public byte[] signature;
    public int state;
    public int label;
    public final CardManager outer;

    public SignContinuation(CardManager sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumption; outer is passed because the resumed call is
        // static.
        this.label |= Integer.MIN_VALUE;
        return CardManager.syncCardImage(this.outer, null, 0, null, null, null, this);
    }
}

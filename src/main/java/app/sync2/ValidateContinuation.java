/*
 * Saved frame for resuming the static CardRepository2.loadState. result holds the resumed value,
 * and index keeps that call's counter across suspensions.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ValidateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int index;
    public final CardRepository2 outer;

    public ValidateContinuation(CardRepository2 sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label signals a resumption; the null and zero arguments are placeholders.
        this.label |= Integer.MIN_VALUE;
        return CardRepository2.loadState(this.outer, null, null, 0, 0, this);
    }
}

/*
 * Saved frame for resuming CardRepository2.getSectorKey. result receives the resumed value, and
 * store and index keep that call's values between suspensions.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SettingsContinuation extends ContinuationImpl {
    public Object result;
    public CardRepository2 store;
    public int label;
    public int index;
    public final CardRepository2 outer;

    public SettingsContinuation(CardRepository2 sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label signals a resumption; the zero and null arguments are
        // placeholders.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getSectorKey(0, null, 0, this);
    }
}

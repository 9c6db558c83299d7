/*
 * Saved frame for resuming CardRepository.syncUpdate. result receives the resumed value, while
 * helper, store, payload and userId keep that call's values across suspensions.
 */
package app.sync2;

import account.CardApiHolder;
import app.errors.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProfileContinuation extends ContinuationImpl {
    public Object result;
    public CardApiHolder helper;
    public CardRepository store;
    public byte[] payload;
    public Integer userId;
    public int label;
    public final CardRepository outer;

    public ProfileContinuation(CardRepository apiStatusCheckCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = apiStatusCheckCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks a resumption, so the call continues at the saved step
        // rather than starting with fresh arguments.
        this.label |= Integer.MIN_VALUE;
        return this.outer.syncUpdate(null, null, this);
    }
}

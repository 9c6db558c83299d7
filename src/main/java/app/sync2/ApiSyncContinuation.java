/*
 * Saved frame for resuming CardRepository.loadState. result receives the value or failure on
 * resumption, while helper, store, payload and index carry that call's values across a suspension.
 */
package app.sync2;

import account.CardApiHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ApiSyncContinuation extends ContinuationImpl {
    public Object result;
    public CardApiHolder helper;
    public CardRepository store;
    public byte[] payload;
    public int index;
    public int label;
    public final CardRepository outer;

    public ApiSyncContinuation(CardRepository apiStatusCheckCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = apiStatusCheckCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, the Kotlin coroutine marker that lets the re-entered call
        // treat this object as its resumed frame.
        this.label |= Integer.MIN_VALUE;
        return CardRepository.loadState(this.outer, null, 0, this);
    }
}

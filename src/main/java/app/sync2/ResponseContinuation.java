/*
 * Saved frame for resuming CardManager.updateCardStatus. result receives the resumed value, while
 * store, key, status, success, body, data and response keep that call's values alive across
 * suspensions.
 */
package app.sync2;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import ru.cyvezo.transport.api.models.ApiResponse;

public final class ResponseContinuation extends ContinuationImpl {
    public Object result;
    public CardManager store;
    public String key;
    public int status;
    public boolean success;
    public Serializable body;
    public byte[] data;
    public ApiResponse response;
    public int label;
    public final CardManager outer;

    public ResponseContinuation(CardManager sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags a resumption, so updateCardStatus continues from the saved
        // step; its null argument is only a placeholder.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateCardStatus(null, this);
    }
}

package app.sync2;

import app.api.ApiException;
import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

public final class TripsContinuation extends ContinuationCallback {
    public Object result;
    public int label;
    public final CardRepository outer;

    public TripsContinuation(CardRepository appLifecycleCoroutine, Continuation2 continuation) {
        super(continuation);
        this.outer = appLifecycleCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ApiException {
        this.result = obj;
        // Only the sign bit is set, so the lower bits of label survive.
        this.label |= Integer.MIN_VALUE;
        // result is stored before loadKey is re-entered with this continuation.
        return CardRepository.loadKey(this.outer, null, this);
    }
}

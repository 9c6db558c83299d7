package app.coroutines2;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

public final class DispatchBContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final MapRepositoryImpl owner;

    public DispatchBContinuation(MapRepositoryImpl mapRepositoryImpl, Continuation2 continuation) {
        super(continuation);
        this.owner = mapRepositoryImpl;
    }

    @Override // app.coroutine.ContinuationCallback
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit but keeps the low bits of label, then re-enters fetchMapSigned passing
        // this object, which holds result.
        return this.owner.fetchMapSigned(0, 0, null, this);
    }
}

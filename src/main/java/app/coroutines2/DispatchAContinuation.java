package app.coroutines2;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

public final class DispatchAContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final MapRepositoryImpl owner;

    public DispatchAContinuation(MapRepositoryImpl mapRepositoryImpl, Continuation2 continuation) {
        super(continuation);
        this.owner = mapRepositoryImpl;
    }

    @Override // app.coroutine.ContinuationCallback
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits of label, then re-enters fetchMap with this
        // object holding result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMap(0, 0, this);
    }
}

package app.coroutines2;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

public final class HolderBContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final MapsListRepositoryImpl owner;

    public HolderBContinuation(MapsListRepositoryImpl mapsListRepositoryImpl, Continuation2 continuation) {
        super(continuation);
        this.owner = mapsListRepositoryImpl;
    }

    @Override // app.coroutine.ContinuationCallback
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label without touching its low bits, then re-enters
        // fetchMapsListSigned with this object holding result.
        return this.owner.fetchMapsListSigned(null, this);
    }
}

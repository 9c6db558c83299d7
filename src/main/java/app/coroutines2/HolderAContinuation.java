package app.coroutines2;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

public final class HolderAContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final MapsListRepositoryImpl owner;

    public HolderAContinuation(MapsListRepositoryImpl mapsListRepositoryImpl, Continuation2 continuation) {
        super(continuation);
        this.owner = mapsListRepositoryImpl;
    }

    @Override // app.coroutine.ContinuationCallback
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit is set while the low bits of label stay intact, then fetchMapsList is
        // re-entered with this object.
        return this.owner.fetchMapsList(0, this);
    }
}

/*
 * Resumption frame for the suspend function MapRepositoryImpl.fetchMapSigned. It keeps the resumed
 * value and re-enters fetchMapSigned with itself.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DispatchBContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MapRepositoryImpl owner;

    public DispatchBContinuation(MapRepositoryImpl mapRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.owner = mapRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // In the Kotlin suspend state-machine pattern, the sign bit marks a resume with this frame
        // rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMapSigned(0, 0, null, this);
    }
}

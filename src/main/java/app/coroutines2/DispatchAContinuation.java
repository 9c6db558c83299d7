/*
 * Resumption frame for the suspend function MapRepositoryImpl.fetchMap. It keeps the value a
 * suspension resumed with and re-enters fetchMap with itself.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DispatchAContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MapRepositoryImpl owner;

    public DispatchAContinuation(MapRepositoryImpl mapRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.owner = mapRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // In the Kotlin suspend state-machine pattern, the sign bit tells the callee that it is
        // being resumed with this frame rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMap(0, 0, this);
    }
}

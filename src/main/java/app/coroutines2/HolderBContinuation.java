/*
 * Resumption frame for the suspend function MapsListRepositoryImpl.fetchMapsListSigned. It keeps
 * the resumed value and re-enters fetchMapsListSigned with itself.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HolderBContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MapsListRepositoryImpl owner;

    public HolderBContinuation(MapsListRepositoryImpl mapsListRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.owner = mapsListRepositoryImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // In the Kotlin suspend state-machine pattern, the sign bit marks a resume with this
        // frame, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMapsListSigned(null, this);
    }
}

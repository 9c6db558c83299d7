/*
 * Coroutine body that marks the map fragment as ready and then asks its map view model to reload.
 * It runs to completion without suspending, so invoke returns Unit after one pass.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class MarkReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment target;

    public MarkReadyCoroutine(MapFragment mapFragment, Continuation continuation2) {
        super(2, continuation2);
        this.target = mapFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets its own instance bound to the same fragment.
        return new MarkReadyCoroutine(this.target, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MarkReadyCoroutine markReadyCoroutine = (MarkReadyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        markReadyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        MapFragment mapFragment = this.target;
        // The flag is set before reload is called, so it is already true while the reload runs.
        mapFragment.isReady = true;
        mapFragment.getMapViewModel().reload();
        return Unit.INSTANCE;
    }
}

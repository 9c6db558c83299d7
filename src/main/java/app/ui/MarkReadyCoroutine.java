package app.ui;

import androidx.work.impl.utils.i_2;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import app.jobs.CoroutineScope;
import runtime.Unit;

/**
 * Marks the map fragment ready, then reloads its map view model.
 */
public final class MarkReadyCoroutine extends ArityLambda implements SuspendFunction2 {
    public final MapFragment target;

    public MarkReadyCoroutine(MapFragment mapFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.target = mapFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new MarkReadyCoroutine(this.target, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        MarkReadyCoroutine markReadyCoroutine = (MarkReadyCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        markReadyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        MapFragment mapFragment = this.target;
        // isReady is set before the reload starts, so anything run during the reload sees the
        // fragment as ready.
        mapFragment.isReady = true;
        mapFragment.getMapViewModel().reload();
        return Unit.INSTANCE;
    }
}

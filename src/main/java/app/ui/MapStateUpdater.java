package app.ui;

import app.core.Unit;
import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.jobs.CoroutineScope;

/**
 * Coroutine body that marks the fragment as being in its initial state and asks its map view model
 * to refresh.
 */
public final class MapStateUpdater extends ArityLambda implements Function2 {
    public final MapFragment2 fragment;

    public MapStateUpdater(final MapFragment2 fragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new MapStateUpdater(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body straight away and returns Unit.
        MapStateUpdater updater = (MapStateUpdater) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        MapFragment2 mapFragment2 = fragment;
        // Set before refresh is requested, so anything the refresh triggers synchronously already
        // sees the flag.
        mapFragment2.isInitial = true;
        mapFragment2.getMapViewModel().refresh();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that marks a map fragment as being in its initial state and asks its map view
 * model to refresh. It runs inside a coroutine through invoke, which builds a fresh copy with
 * create, or directly through run after the one-argument constructor. In both cases the body runs
 * to completion without suspending.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MapStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment2 fragment;

    /** For a direct run (see run()), outside a launched coroutine. */
    public MapStateUpdater(final MapFragment2 fragment) {
        this(fragment, null);
    }

    /** Runs the body at once on the calling thread; it never suspends. */
    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    public MapStateUpdater(final MapFragment2 fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The new instance keeps the same fragment, so every launch acts on the fragment this
        // updater was built for.
        return new MapStateUpdater(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        MapStateUpdater updater = (MapStateUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        MapFragment2 mapFragment2 = fragment;
        // isInitial is set before refresh is called, so anything refresh triggers on the same
        // thread already sees it as true.
        mapFragment2.isInitial = true;
        mapFragment2.getMapViewModel().refresh();
        return Unit.INSTANCE;
    }
}

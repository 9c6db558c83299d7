/*
 * Coroutine body that reloads a TransportCardFragment: it calls the static reloadData for the
 * fragment and then asks the shared card-info view model to load card info. invoke makes a new
 * instance with create and runs invokeSuspend straight away, returning Unit without suspending.
 */
package app.screens;

import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshMainCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TransportCardFragment owner;

    public RefreshMainCoroutine(TransportCardFragment transportCardFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = transportCardFragment;
    }

    /**
     * The value argument is not used; only the fragment and the new continuation are carried over.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshMainCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshMainCoroutine coroutine = (RefreshMainCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        TransportCardFragment transportCardFragment = this.owner;
        // reloadData runs before loadCardInfo; if reloadData throws, card info is not requested.
        TransportCardFragment.reloadData(transportCardFragment);
        transportCardFragment.getSharedCardInfoViewModel().loadCardInfo();
        return Unit.INSTANCE;
    }
}

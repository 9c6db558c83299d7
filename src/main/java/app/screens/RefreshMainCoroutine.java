package app.screens;

import androidx.work.impl.utils.i_2;

import b2.n_2;
import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import functions.SuspendFunction2;
import app.jobs.e0_2;

/**
 * Reloads transport card data and then card info, in that order, without suspending.
 */
public final class RefreshMainCoroutine extends ArityLambda implements SuspendFunction2 {
    public final TransportCardFragment owner;

    public RefreshMainCoroutine(TransportCardFragment transportCardFragment, Continuation2 continuation) {
        super(2, continuation);
        this.owner = transportCardFragment;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new RefreshMainCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is built for each call, and the unit value is returned whatever
        // invokeSuspend returns.
        RefreshMainCoroutine coroutine = (RefreshMainCoroutine) create((e0_2) scope, (Continuation2) continuation);
        n_2 unit = n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        i_2.r0(result);
        TransportCardFragment transportCardFragment = this.owner;
        TransportCardFragment.reloadData(transportCardFragment);
        transportCardFragment.getSharedCardInfoViewModel().loadCardInfo();
        return n_2.a;
    }
}

package app.screens;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import b2.n_2;
import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import functions.SuspendFunction2;
import app.jobs.e0_2;

/**
 * Clears skipNavigation and sets both loaders to GONE. The body never suspends.
 */
public final class HideLoadViewCoroutine extends ArityLambda implements SuspendFunction2 {
    public final TransportCardFragment owner;

    public HideLoadViewCoroutine(TransportCardFragment transportCardFragment, Continuation2 continuation) {
        super(2, continuation);
        this.owner = transportCardFragment;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new HideLoadViewCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is built for each call, and the unit value is returned whatever
        // invokeSuspend returns.
        HideLoadViewCoroutine coroutine = (HideLoadViewCoroutine) create((e0_2) scope, (Continuation2) continuation);
        n_2 unit = n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        i_2.r0(result);
        TransportCardFragment transportCardFragment = this.owner;
        // The flag is cleared before the views are checked, so it is false even when a missing
        // view makes the coroutine throw.
        transportCardFragment.skipNavigation = false;
        View loadView = transportCardFragment.loadView;
        if (loadView != null) {
            // GONE also frees the loaders' layout space.
            loadView.setVisibility(8);
            View loadViewBlue = transportCardFragment.loadViewBlue;
            if (loadViewBlue != null) {
                loadViewBlue.setVisibility(8);
                return n_2.a;
            }
            // A null view field is passed by name to a_2.X and the coroutine then throws.
            a_2.X("loadViewBlue");
            throw null;
        }
        a_2.X("loadView");
        throw null;
    }
}

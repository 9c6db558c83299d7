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
 * Sets both splash dot views to INVISIBLE. The body never suspends, so invoke runs it to
 * completion.
 */
public final class ShowDotsFrontBackCoroutine extends ArityLambda implements SuspendFunction2 {
    public final SplashFragment owner;

    public ShowDotsFrontBackCoroutine(SplashFragment splashFragment, Continuation2 continuation) {
        super(2, continuation);
        this.owner = splashFragment;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ShowDotsFrontBackCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is built for each call, and the unit value is returned whatever
        // invokeSuspend returns.
        ShowDotsFrontBackCoroutine coroutine = (ShowDotsFrontBackCoroutine) create((e0_2) scope, (Continuation2) continuation);
        n_2 unit = n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        i_2.r0(result);
        SplashFragment splashFragment = this.owner;
        View dotsFront = splashFragment.dotsFront;
        // dotsFront is changed before dotsBack is checked. A null dotsBack throws after the front
        // view has already changed.
        if (dotsFront != null) {
            dotsFront.setVisibility(4);
            View dotsBack = splashFragment.dotsBack;
            if (dotsBack != null) {
                dotsBack.setVisibility(4);
                return n_2.a;
            }
            a_2.X("dotsBack");
            throw null;
        }
        a_2.X("dotsFront");
        throw null;
    }
}

/*
 * Runs the splash-dot hiding as a coroutine body with no suspension points, so one call does all
 * the work. invoke builds a fresh instance through create, bound to the same SplashFragment, runs
 * invokeSuspend on it at once and returns Unit. Only the fragment's dotsFront and dotsBack fields
 * are read and changed.
 */
package app.screens;

import android.view.View;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Counterpart of ShowDotsCoroutine2 that hides both splash dot views with View.INVISIBLE,
 * keeping their layout space. It finishes without suspending.
 */
public final class HideDotsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashFragment fragment;

    /**
     * The arity 2 given to super matches the two arguments of invoke, the scope and the
     * continuation.
     */
    public HideDotsCoroutine(SplashFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is not kept; each new instance carries only the fragment and the
        // given completion.
        return new HideDotsCoroutine(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideDotsCoroutine coroutine =
                (HideDotsCoroutine)
                        create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        SplashFragment fragment = this.fragment;
        View dotsFront = fragment.dotsFront;
        // The front view is checked and hidden before dotsBack is read, so a null dotsBack leaves
        // the front dots already hidden while the method ends with an exception.
        if (dotsFront == null) {
            androidx.work.impl.utils.futures.a_2.X(
                    "dotsFront");
            throw null;
        }
        dotsFront.setVisibility(View.INVISIBLE);
        View dotsBack = fragment.dotsBack;
        if (dotsBack != null) {
            dotsBack.setVisibility(View.INVISIBLE);
            return Unit.INSTANCE;
        }
        androidx.work.impl.utils.futures.a_2.X(
                "dotsBack");
        throw null;
    }
}

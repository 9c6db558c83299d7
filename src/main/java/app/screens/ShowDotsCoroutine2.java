/*
 * Makes a SplashFragment's dotsFront and dotsBack views visible as a coroutine body that finishes
 * in one step without suspending. invoke builds a new instance for the same fragment through
 * create, runs invokeSuspend on it straight away and returns Unit. It mirrors HideDotsCoroutine
 * and works on the same two fields.
 */
package app.screens;

import android.view.View;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowDotsCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashFragment fragment;

    public ShowDotsCoroutine2(SplashFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowDotsCoroutine2(fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowDotsCoroutine2 coroutine =
                (ShowDotsCoroutine2)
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
        // dotsFront is checked and shown before dotsBack is read, so a null dotsBack leaves the
        // front dots visible and the back ones unchanged while the method ends with an exception.
        if (dotsFront == null) {
            androidx.work.impl.utils.futures.a_2.X(
                    "dotsFront");
            throw null;
        }
        // Setting VISIBLE here reverses the INVISIBLE that HideDotsCoroutine sets on the same two
        // fields.
        dotsFront.setVisibility(View.VISIBLE);
        View dotsBack = fragment.dotsBack;
        if (dotsBack != null) {
            dotsBack.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        }
        androidx.work.impl.utils.futures.a_2.X(
                "dotsBack");
        throw null;
    }
}

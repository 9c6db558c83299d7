/*
 * Coroutine body that sets both splash dot views of a SplashFragment, dotsFront then dotsBack, to
 * INVISIBLE, so they keep their layout space but are not drawn. invoke builds a new instance
 * through create and calls invokeSuspend at once, finishing without suspending.
 */
package app.screens;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowDotsFrontBackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashFragment owner;

    public ShowDotsFrontBackCoroutine(SplashFragment splashFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = splashFragment;
    }

    /**
     * The value argument is ignored; the copy is bound to the same SplashFragment and the given
     * continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowDotsFrontBackCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowDotsFrontBackCoroutine coroutine = (ShowDotsFrontBackCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // Unit is returned whatever invokeSuspend yields.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        SplashFragment splashFragment = this.owner;
        View dotsFront = splashFragment.dotsFront;
        // dotsFront is checked first: if it is null neither view changes; if only dotsBack is
        // null, dotsFront is already INVISIBLE when the method throws.
        if (dotsFront != null) {
            dotsFront.setVisibility(View.INVISIBLE);
            View dotsBack = splashFragment.dotsBack;
            if (dotsBack != null) {
                dotsBack.setVisibility(View.INVISIBLE);
                return Unit.INSTANCE;
            }
            a_2.X("dotsBack");
            throw null;
        }
        a_2.X("dotsFront");
        throw null;
    }
}

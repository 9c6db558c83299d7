/*
 * Coroutine body that hides both splash dot views of a SplashFragment by making them INVISIBLE, so
 * they keep their layout space but are not drawn. invoke builds a fresh instance through create
 * and runs invokeSuspend at once, so the work finishes without suspending.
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

public final class HideDotsFrontBackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashFragment owner;

    public HideDotsFrontBackCoroutine(SplashFragment splashFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = splashFragment;
    }

    /**
     * The value argument is ignored; the copy is bound to the same SplashFragment and the given
     * continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideDotsFrontBackCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideDotsFrontBackCoroutine coroutine = (HideDotsFrontBackCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Unit is returned whatever invokeSuspend yields.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        SplashFragment splashFragment = this.owner;
        View dotsFront = splashFragment.dotsFront;
        // dotsFront is checked first: if it is null neither view changes; if only dotsBack is
        // null, dotsFront has already been hidden when the method throws.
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

/*
 * Coroutine body that makes PayHostFragment's loadView VISIBLE and its blue variant loadViewBlue
 * GONE, so that only the plain loading view shows. invoke makes a fresh copy through create and
 * runs invokeSuspend on it immediately; the body never suspends and returns Unit.
 */
package app.screens;

import android.view.View;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowLoadViewsStep extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Fragment whose two loading views are switched; shared by all copies that create makes.
     */
    public final PayHostFragment owner;

    public ShowLoadViewsStep(PayHostFragment payHostFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = payHostFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies only owner into an instance bound to the new continuation; value is unused.
        return new ShowLoadViewsStep(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowLoadViewsStep) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        PayHostFragment payHostFragment = this.owner;
        View view = payHostFragment.loadView;
        // When loadView is null, a_2.X is called with the field name and throw null raises a
        // NullPointerException before either view changes.
        if (view == null) {
            androidx.work.impl.utils.futures.a_2.X("loadView");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = payHostFragment.loadViewBlue;
        // A null loadViewBlue fails the same way, but only after loadView has already been made
        // visible.
        if (view2 == null) {
            androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
            throw null;
        }
        view2.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}

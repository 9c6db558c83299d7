/*
 * Coroutine body that makes a SplashFragment's two dot views, dotsFront and dotsBack, visible in
 * that order. It has no exception handling, and it has no path that hides the dots again.
 */
package app.screens;

import android.view.View;

public final class ShowDotsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SplashFragment this$0;

    public ShowDotsAction(SplashFragment splashFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = splashFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowDotsAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDotsAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var splashFragment = this$0;
        // dotsFront is shown before dotsBack is checked. When dotsBack is null, the front dots
        // stay visible and the method ends in a throw rather than a normal return. A null
        // dotsFront leaves both views untouched.
        var view = splashFragment.dotsFront;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view = splashFragment.dotsBack;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return kotlin.Unit.INSTANCE;
            } else {
                androidx.work.impl.utils.futures.a_2.X("dotsBack");
                throw null;
            }
        } else {
            androidx.work.impl.utils.futures.a_2.X("dotsFront");
            throw null;
        }
    }
}

/*
 * Coroutine body that ends the loading state of a FastPayActivity. It clears loading, hides both
 * loadView and loadViewBlue, and, when an action bar exists, restores the up arrow from the
 * activity's showHomeAsUp field. It undoes what FastPayViewSwitchAction sets up. The whole body
 * sits inside one try, so the method returns Unit whenever an Exception is raised inside.
 */
package app.screens;

import android.view.View;

import ru.cyvezo.transport.activity.FastPayActivity;

public final class ResetFastPayViewsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity $fpa;

    public ResetFastPayViewsAction(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        $fpa = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetFastPayViewsAction($fpa, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetFastPayViewsAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        FastPayActivity fastPayActivity = $fpa;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        try {
            // The flag is cleared first, so it reads false even when a view lookup below fails.
            fastPayActivity.loading = false;
            var view = fastPayActivity.loadView;
            if (view != null) {
                view.setVisibility(View.GONE);
                view = fastPayActivity.loadViewBlue;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // The up arrow is restored only after both views were found; if either one is
                    // null, this step is skipped.
                    if (fastPayActivity.getSupportActionBar() != null) {
                        var actionBar = fastPayActivity.getSupportActionBar();
                        androidx.work.impl.utils.futures.a_2.m(actionBar);
                        var changetitle = fastPayActivity.showHomeAsUp;
                        actionBar.setDisplayHomeAsUpEnabled(changetitle);
                    }
                } else {
                    // When only loadViewBlue is null, loadView is already hidden at this point.
                    // The NullPointerException from reaching the throw is absorbed by the catch
                    // below.
                    androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                    throw null;
                }
            } else {
                // If control reaches this throw, the resulting NullPointerException is absorbed by
                // the catch below and loadViewBlue is left as it was.
                androidx.work.impl.utils.futures.a_2.X("loadView");
                throw null;
            }
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

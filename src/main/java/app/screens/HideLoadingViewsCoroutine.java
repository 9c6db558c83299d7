/*
 * Ends the loading state of a NewMainActivity as a coroutine body: invokeSuspend clears isLoading,
 * hides the loading overlay and then the blue loading view, and restores the action bar's up
 * button from getActionBarEnabled(). create builds a fresh instance holding the same activity for
 * each launch, and invoke runs that instance's invokeSuspend directly, which has no suspension
 * point and returns Unit when it completes.
 */
package app.screens;

import android.view.View;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ru.cyvezo.transport.activity.NewMainActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HideLoadingViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewMainActivity activity;

    public HideLoadingViewsCoroutine(NewMainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new HideLoadingViewsCoroutine(this.activity, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideLoadingViewsCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        NewMainActivity newMainActivity = this.activity;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0($result);
        try {
            // The flag is cleared before any view is touched, so it ends false even when a missing
            // view stops the rest of the block.
            newMainActivity.isLoading = false;
            View view = newMainActivity.loadingOverlay;
            if (view != null) {
                view.setVisibility(View.GONE);
                View view2 = newMainActivity.loadViewBlue;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    // The action bar is only updated after both views are hidden; when either view
                    // is null that branch never completes, any Exception it raises is swallowed by
                    // the empty catch, and the action bar keeps its state.
                    if (newMainActivity.getSupportActionBar() != null) {
                        androidx.appcompat.app.ActionBar actionBar = newMainActivity.getSupportActionBar();
                        androidx.work.impl.utils.futures.a_2.m(actionBar);
                        actionBar.setDisplayHomeAsUpEnabled(newMainActivity.getActionBarEnabled());
                    }
                } else {
                    androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                    throw null;
                }
            } else {
                androidx.work.impl.utils.futures.a_2.X("loadView");
                throw null;
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}

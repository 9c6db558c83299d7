/*
 * Puts a NewMainActivity into its loading state as a coroutine body: invokeSuspend sets isLoading,
 * hides contentView, and then shows exactly one of the two loading views, chosen by visible. The
 * visible flag is copied into each instance that create builds, and invoke runs that instance's
 * invokeSuspend directly, returning Unit when it completes.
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

public final class ToggleLoadingViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewMainActivity activity;
    /**
     * True selects the blue loading view, false the loading overlay; the other view is hidden.
     */
    public final boolean visible;

    public ToggleLoadingViewsCoroutine(NewMainActivity activity, boolean visible, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new ToggleLoadingViewsCoroutine(this.activity, this.visible, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ToggleLoadingViewsCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        NewMainActivity newMainActivity = this.activity;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0($result);
        try {
            // Set first, so the activity reads as loading even when a later step fails.
            newMainActivity.isLoading = true;
            // contentView is used with no null check; if it is null, the resulting exception lands
            // in the empty catch and neither loading view changes.
            newMainActivity.contentView.setVisibility(View.GONE);

            // For visible true, loadViewBlue becomes VISIBLE and loadingOverlay GONE; for false
            // the roles swap. A null view at either step ends the branch, and any Exception raised
            // there is swallowed below.
            if (visible) {
                View view = newMainActivity.loadViewBlue;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    View view2 = newMainActivity.loadingOverlay;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("loadView");
                        throw null;
                    }
                } else {
                    androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                    throw null;
                }
            } else {
                View view3 = newMainActivity.loadingOverlay;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    View view4 = newMainActivity.loadViewBlue;
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                        throw null;
                    }
                } else {
                    androidx.work.impl.utils.futures.a_2.X("loadView");
                    throw null;
                }
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}

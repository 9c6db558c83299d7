/*
 * Coroutine body that puts a ProfileFragment into its loading state by setting
 * navigationInProgress and showing loadView; HideLoadingViewAction does the reverse on the same
 * flag and view.
 */
package app.screens;

import android.view.View;

public final class ShowLoadingViewAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProfileFragment this$0;

    public ShowLoadingViewAction(ProfileFragment profileFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = profileFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowLoadingViewAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowLoadingViewAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var profileFragment = this$0;
        // The flag is set before the view check, so it is already true if loadView is null and the
        // method throws. In that case nothing is shown while the flag still marks navigation as
        // under way, until HideLoadingViewAction clears it.
        profileFragment.navigationInProgress = true;
        var view = profileFragment.loadView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            return kotlin.Unit.INSTANCE;
        } else {
            androidx.work.impl.utils.futures.a_2.X("loadView");
            throw null;
        }
    }
}

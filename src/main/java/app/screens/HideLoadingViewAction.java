/*
 * Coroutine body that ends a ProfileFragment's loading state: it clears navigationInProgress and
 * hides the fragment's loadView. It is the reverse of ShowLoadingViewAction, which sets the same
 * flag and shows the same view. The method has no exception handling of its own.
 */
package app.screens;

import android.view.View;

public final class HideLoadingViewAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProfileFragment this$0;

    public HideLoadingViewAction(ProfileFragment profileFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = profileFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new HideLoadingViewAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideLoadingViewAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var profileFragment = this$0;
        // The flag is cleared before the view is touched, so it is already false even when
        // loadView is null and the method ends in a throw instead of returning. In that case the
        // loading view, if it was shown by some other path, is left as it was.
        profileFragment.navigationInProgress = false;
        var view = profileFragment.loadView;
        if (view != null) {
            view.setVisibility(View.GONE);
            return kotlin.Unit.INSTANCE;
        } else {
            androidx.work.impl.utils.futures.a_2.X("loadView");
            throw null;
        }
    }
}

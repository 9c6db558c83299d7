package app.screens;

import android.view.View;

/**
 * Marks navigation as in progress and shows the profile loader; HideLoadingViewAction undoes both.
 */
public final class ShowLoadingViewAction extends h2.i_2 implements m2.p_2 {
    public final ProfileFragment this$0;

    public ShowLoadingViewAction(ProfileFragment profileFragment, f2.f_2 continuation) {
        this$0 = profileFragment;
        super(2, continuation);
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new ShowLoadingViewAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowLoadingViewAction) create(p1, (f2.f_2) p2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        g2.a_2 coroutineSuspended = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var profileFragment = this$0;
        // Set before the view check, so the flag is true even if a null loadView throws below.
        profileFragment.navigationInProgress = true;
        var view = profileFragment.loadView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            return b2.n_2.a;
        } else {
            androidx.work.impl.utils.futures.a_2.X("loadView");
            throw null;
        }
    }
}

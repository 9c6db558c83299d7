package app.screens;

import android.view.View;

import ru.cyvezo.transport.activity.FastPayActivity;

/**
 * Ends the fast-pay loading state: hides both loaders and passes showHomeAsUp to the action bar.
 */
public final class ResetFastPayViewsAction extends h2.i_2 implements m2.p_2 {
    public final FastPayActivity $fpa;

    public ResetFastPayViewsAction(FastPayActivity fastPayActivity, f2.f_2 continuation) {
        $fpa = fastPayActivity;
        super(2, continuation);
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new ResetFastPayViewsAction($fpa, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetFastPayViewsAction) create(p1, (f2.f_2) p2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        FastPayActivity fastPayActivity = $fpa;
        g2.a_2 coroutineSuspended = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        try {
            // Cleared first, so loading is false even if a missing view stops the rest.
            fastPayActivity.loading = false;
            var view = fastPayActivity.loadView;
            if (view != null) {
                view.setVisibility(View.GONE);
                view = fastPayActivity.loadViewBlue;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // Reached only when both loaders exist; after a missing loader the throw is
                    // caught below and the action bar is left unchanged.
                    if (fastPayActivity.p() != null) {
                        var actionBar = fastPayActivity.p();
                        androidx.work.impl.utils.futures.a_2.m(actionBar);
                        var changetitle = fastPayActivity.showHomeAsUp;
                        actionBar.n(changetitle);
                    }
                } else {
                    androidx.work.impl.utils.futures.a_2.X("loadViewBlue");
                    throw null;
                }
            } else {
                androidx.work.impl.utils.futures.a_2.X("loadView");
                throw null;
            }
        } catch (Exception e) {
        }
        return b2.n_2.a;
    }
}

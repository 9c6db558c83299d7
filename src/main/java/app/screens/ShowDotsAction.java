package app.screens;

import android.view.View;

/**
 * Makes both splash dot views visible; nothing here hides them again.
 */
public final class ShowDotsAction extends h2.i_2 implements m2.p_2 {
    public final SplashFragment this$0;

    public ShowDotsAction(SplashFragment splashFragment, f2.f_2 continuation) {
        this$0 = splashFragment;
        super(2, continuation);
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new ShowDotsAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDotsAction) create(p1, (f2.f_2) p2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        g2.a_2 coroutineSuspended = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var splashFragment = this$0;
        var view = splashFragment.dotsFront;
        // If dotsFront is null, neither view changes; if only dotsBack is null, the front dots are
        // already visible before the throw.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view = splashFragment.dotsBack;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return b2.n_2.a;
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

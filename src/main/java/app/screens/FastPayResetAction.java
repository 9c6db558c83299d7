package app.screens;

import ru.cyvezo.transport.activity.FastPayActivity;

/**
 * Leaves the overlay mode that ShowVirtualCardAction turns on, then resets the payment view model.
 */
public final class FastPayResetAction extends h2.i_2 implements m2.p_2 {
    public final FastPayActivity $fpa;

    public FastPayResetAction(FastPayActivity fastPayActivity, f2.f_2 continuation) {
        $fpa = fastPayActivity;
        super(2, continuation);
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new FastPayResetAction($fpa, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FastPayResetAction) create(p1, (f2.f_2) p2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        g2.a_2 coroutineSuspended = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var fastPayActivity = $fpa;
        // Overlay is turned off first, so it is off even if reset throws.
        fastPayActivity.setOverlayMode(false);
        fastPayActivity.getPaymentViewModel().reset();
        return b2.n_2.a;
    }
}

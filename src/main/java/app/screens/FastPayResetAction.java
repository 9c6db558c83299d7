/*
 * Coroutine body that takes a FastPayActivity out of overlay mode and then resets its payment view
 * model, undoing the overlay that ShowVirtualCardAction turns on. There is no exception handling
 * here, so a failure in either call reaches whatever runs the coroutine. If setOverlayMode throws,
 * the reset is skipped.
 */
package app.screens;

import ru.cyvezo.transport.activity.FastPayActivity;

public final class FastPayResetAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity $fpa;

    public FastPayResetAction(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        $fpa = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FastPayResetAction($fpa, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FastPayResetAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var fastPayActivity = $fpa;
        fastPayActivity.setOverlayMode(false);
        fastPayActivity.getPaymentViewModel().reset();
        return kotlin.Unit.INSTANCE;
    }
}

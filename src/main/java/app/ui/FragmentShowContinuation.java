/*
 * Coroutine body that opens the services fragment's web dialog. It marks the host's dialog as
 * open, prepares its views and adds the web dialog fragment through a child-fragment transaction
 * when one exists, then sets up the app bar. Any Exception stops the remaining steps and is
 * swallowed, so the coroutine always completes with Unit. invoke runs this body at once on a fresh
 * instance.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import net.payiq.ekarta.R;

public final class FragmentShowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServicesFragment host;

    public FragmentShowContinuation(ServicesFragment host, Continuation completion) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FragmentShowContinuation(host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        final Continuation c = (Continuation) continuation;
        FragmentShowContinuation lambda = (FragmentShowContinuation) create((CoroutineScope) scope, c);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final ServicesFragment host = this.host;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        try {
            // The flag is set before prepareViews, so it is already true while the views are
            // prepared. It stays true even if a later step throws.
            host.dialogOpen = true;
            host.prepareViews();
            WebServiceFragment WebServiceFragment = host.getWebDialog();
            // With no web dialog, the transaction is skipped, but the app bar is still set up.
            if (WebServiceFragment != null) {
                androidx.fragment.app.FragmentManager fragmentManager = host.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                // Gets the two animation resources, then the dialog fragment goes to j and
                // g(false) is called on the transaction.
                transaction.e(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_bottom);
                transaction.j(WebServiceFragment);
                transaction.g(false);
            }
            host.setupAppBar();
            return Unit.INSTANCE;
        } catch (Exception exception_ignored) {
           return Unit.INSTANCE;
        }
    }
}

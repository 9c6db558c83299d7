/*
 * Closes the web service page shown over a ServicesFragment when run as a coroutine. If a page is
 * set, it is removed in a child-fragment transaction. Then the fragment's reference is cleared,
 * both menu items are shown again, NewMainActivity is told the page is gone, and the app bar is
 * rebuilt. create and invoke follow the SuspendLambda pattern: each run builds a new instance
 * bound to the same parent.
 */
package app.ui;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;

/**
 * Coroutine body that closes the web service page opened over the services screen (the reverse of
 * OpenWebServiceTask): the page goes, the services screen gets its app bar and actions back.
 */
public final class ExitWebServiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServicesFragment parent;

    public ExitWebServiceCoroutine(ServicesFragment parent, Continuation completion) {
        super(2, completion);
        this.parent = parent;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ExitWebServiceCoroutine(this.parent, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExitWebServiceCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ServicesFragment fragment = this.parent;
        // Any exception silently stops the remaining steps, and the coroutine still returns Unit.
        try {
            WebServiceFragment page = fragment.getWebServiceFragment();
            if (page != null) {
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_bottom);
                transaction.remove(page);
                transaction.commit();
            }
            // The reference is cleared even when no page was set, so it is null afterwards in both
            // cases.
            fragment.setWebServiceFragment(null);
            // A failure on the menu items is caught here, so the activity flag and the app bar are
            // still reset.
            try {
                fragment.getPrimaryMenuItem().setVisible(true);
                fragment.getSecondaryMenuItem().setVisible(true);
            } catch (Exception ignored) {
            }
            ((NewMainActivity) fragment.requireActivity()).setWebServiceShown(false);
            fragment.setupAppBar();
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}

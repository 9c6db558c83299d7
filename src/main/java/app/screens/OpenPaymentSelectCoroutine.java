/*
 * Shows the payment-method screen in a FastPayActivity as a coroutine body. invokeSuspend marks
 * selectPaymentScreen as current and stores a new SelectPaymentFragment on the activity. It passes
 * that fragment, the content container id and the tag "select_payment_fragment" to an object built
 * from the support fragment manager, then shows the back button and sets the app bar title. create
 * keeps the launching scope in scope, which only the error path reads.
 */
package app.screens;

import net.payiq.ekarta.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.SelectPaymentFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ru.cyvezo.transport.activity.FastPayActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OpenPaymentSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; the CoroutineScope cast from it is used solely to decide whether
     * handleError runs.
     */
    public Object scope;
    public final boolean fromStart;
    public final FastPayActivity activity;

    public OpenPaymentSelectCoroutine(FastPayActivity activity, boolean fromStart, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
        this.fromStart = fromStart;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        final OpenPaymentSelectCoroutine co = new OpenPaymentSelectCoroutine(this.activity, this.fromStart, $completion);
        co.scope = value;
        return co;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OpenPaymentSelectCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Runs before the try, so the current screen is already recorded even if building the
        // fragment fails.
        activity.setCurrentScreen(activity.selectPaymentScreen, null);
        try {
            activity.selectPaymentFragment = new SelectPaymentFragment();
            final androidx.fragment.app.FragmentManager beginTransaction = activity.getSupportFragmentManager();
            beginTransaction.getClass();
            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(beginTransaction);

            // Exactly one of the two animations slides: fromStart true gives without_anim then
            // slide_in_right, false gives slide_in_left then without_anim.
            transaction.e((!fromStart) ? R.anim.fragment_transition_slide_in_left : R.anim.fragment_transition_without_anim,
                    (fromStart) ? R.anim.fragment_transition_slide_in_right : R.anim.fragment_transition_without_anim);
            SelectPaymentFragment selectPaymentFragment = activity.selectPaymentFragment;
            androidx.work.impl.utils.futures.a_2.m(selectPaymentFragment);
            transaction.d(ru.rustore.geo.R.id.content, selectPaymentFragment, "select_payment_fragment");
            transaction.g(false);
            activity.setBackButtonVisible(true);
            String title = activity.getString(R.string.appBarTitleSelectPaymethod);
            activity.updateAppBar(title, null, false);
        } catch (Exception e) {
            // A failure reaches handleError only when this check on the launching scope's context
            // passes; otherwise it is dropped.
            if (androidx.work.impl.utils.i_2.T(coroutineScope.getCoroutineContext())) {
                activity.handleError(e);
            }
        }
        return Unit.INSTANCE;
    }
}

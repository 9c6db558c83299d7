/*
 * A Kotlin coroutine lambda on the fast-pay activity that moves from the created operation to the
 * payment page. invokeSuspend turns loading off, then checks the view model's created operation.
 * With a URL, it switches to the pay screen mode and places a PayWebFragment titled for payment.
 * Without one, it starts a reset action in the activity's lifecycle scope. Any exception in either
 * branch goes to the activity's pay failure handler.
 */
package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.card.CardCreatedOperation;

import app.ui.PayWebFragment;

public final class ShowPayFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity this$0;

    public ShowPayFragment(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowPayFragment(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowPayFragment showPayFragment = (ShowPayFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showPayFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        FastPayActivity fastPayActivity = this.this$0;
        // Loading is turned off before the try, so it is cleared on every path, including failure.
        fastPayActivity.setLoading(false);
        try {
            CardCreatedOperation cardCreatedOperation = fastPayActivity.getViewModel().createdOperation;
            // Without a payment URL there is nothing to show, so the pay flow is reset instead
            if ((cardCreatedOperation != null ? cardCreatedOperation.getUrl() : null) != null) {
                // This screen uses the pay screen mode instead of the default mode that the other
                // pay screens set.
                fastPayActivity.setScreenMode(fastPayActivity.payScreenMode, null);
                fastPayActivity.payFragment = new PayWebFragment();
                androidx.fragment.app.FragmentManager fragmentManager = fastPayActivity.getSupportFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
                PayWebFragment payWebFragment = fastPayActivity.payFragment;
                androidx.work.impl.utils.futures.a_2.m(payWebFragment);
                transaction.d(ru.rustore.geo.R.id.content, payWebFragment, "pay_fragment");
                transaction.g(false);
                // No back button is shown on the payment page.
                fastPayActivity.showBackButton(false);
                String string = fastPayActivity.getString(R.string.appBarTitlePay);
                androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                fastPayActivity.setAppBarTitle(string, null, false);
            } else {
                // The reset is a new FastPayResetAction passed to i_2.X together with the
                // activity's lifecycleScope. The activity is its only captured value.
                androidx.work.impl.utils.i_2.X(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fastPayActivity), null, 0, new FastPayResetAction(fastPayActivity, null), 3);
            }
        } catch (Exception unused) {
            // Failures are not shown as errors here; handlePayFailure takes over instead.
            fastPayActivity.handlePayFailure();
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * A Kotlin coroutine lambda on the fast-pay activity that shows the pay waiting fragment.
 * invokeSuspend resets the screen mode and places a new PayWaitingFragment in the content
 * container with no back button. It titles the app bar by the selected operation's type. If any of
 * these steps fails, the activity's screen is closed instead.
 */
package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.card.CardOperationItem;

import app.ui.PayWaitingFragment;

public final class ShowPayWaitingFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity this$0;

    public ShowPayWaitingFragment(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowPayWaitingFragment(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowPayWaitingFragment showPayWaitingFragment = (ShowPayWaitingFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showPayWaitingFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        FastPayActivity fastPayActivity = this.this$0;
        // The mode is set before the try, so it changes even when the fragment cannot be shown.
        fastPayActivity.setScreenMode(fastPayActivity.defaultScreenMode, null);
        try {
            // The fragment is stored on the activity before the transaction, so the field holds
            // the new instance even if placing it fails.
            fastPayActivity.payWaitingFragment = new PayWaitingFragment();
            androidx.fragment.app.FragmentManager fragmentManager = fastPayActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
            PayWaitingFragment payWaitingFragment = fastPayActivity.payWaitingFragment;
            androidx.work.impl.utils.futures.a_2.m(payWaitingFragment);
            transaction.d(ru.rustore.geo.R.id.content, payWaitingFragment, "pay_waiting_fragment");
            transaction.g(false);
            fastPayActivity.showBackButton(false);
            CardOperationItem cardOperationItem = fastPayActivity.getViewModel().selectedOperation;
            androidx.work.impl.utils.futures.a_2.m(cardOperationItem);
            // Type 0 gives the add title; any other value, such as 2, gives the change title.
            String string = cardOperationItem.getType() == 0 ? fastPayActivity.getString(R.string.appBarTitleOperationAdd) : fastPayActivity.getString(R.string.appBarTitleOperationChange);
            androidx.work.impl.utils.futures.a_2.m(string);
            fastPayActivity.setAppBarTitle(string, null, false);
        } catch (Exception unused) {
            // A failure closes the activity's screen. If closing also throws, that is ignored and
            // the method still returns Unit.
            try {
                fastPayActivity.closeScreen();
            } catch (Exception unused2) {
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * A Kotlin coroutine lambda on the fast-pay activity that shows the pay error fragment.
 * invokeSuspend resets the screen mode and places a new PayErrorFragment in the content container
 * with no back button. It titles the app bar by the type of the view model's selected operation.
 * It captures only the activity, so create has nothing else to copy.
 */
package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.card.CardOperationItem;

import app.ui.PayErrorFragment;

public final class ShowPayErrorFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity this$0;

    public ShowPayErrorFragment(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowPayErrorFragment(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowPayErrorFragment showPayErrorFragment = (ShowPayErrorFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showPayErrorFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        FastPayActivity fastPayActivity = this.this$0;
        // The screen mode is reset before the try, so it changes even if showing the fragment
        // fails.
        fastPayActivity.setScreenMode(fastPayActivity.defaultScreenMode, null);
        // Any exception below is discarded with no error shown: steps already done stay, and later
        // steps are skipped.
        try {
            // The new fragment is stored on the activity before it is placed, so the field points
            // at it even if a later step throws.
            fastPayActivity.payErrorFragment = new PayErrorFragment();
            androidx.fragment.app.FragmentManager fragmentManager = fastPayActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
            PayErrorFragment payErrorFragment = fastPayActivity.payErrorFragment;
            androidx.work.impl.utils.futures.a_2.m(payErrorFragment);
            transaction.d(ru.rustore.geo.R.id.content, payErrorFragment, "pay_error_fragment");
            transaction.g(false);
            fastPayActivity.showBackButton(false);
            CardOperationItem cardOperationItem = fastPayActivity.getViewModel().selectedOperation;
            androidx.work.impl.utils.futures.a_2.m(cardOperationItem);
            // Type 0 selects the add title; any other type, such as 1, selects the change title. A
            // null selected operation fails at getType and is discarded by the catch.
            String string = cardOperationItem.getType() == 0 ? fastPayActivity.getString(R.string.appBarTitleOperationAdd) : fastPayActivity.getString(R.string.appBarTitleOperationChange);
            androidx.work.impl.utils.futures.a_2.m(string);
            fastPayActivity.setAppBarTitle(string, null, false);
        } catch (Exception unused) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

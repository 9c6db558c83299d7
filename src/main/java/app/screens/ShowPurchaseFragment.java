/*
 * A Kotlin coroutine lambda on the fast-pay activity that shows the purchase form. invokeSuspend
 * resets the screen mode, places a new PurchaseFragment in the content container, and titles the
 * app bar by the selected operation's type. Unlike the error, waiting and payment screens, it
 * shows a back button. It also reports failures through showError rather than discarding them,
 * closing the screen or calling a failure handler.
 */
package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.card.CardOperationItem;

import app.ui.PurchaseFragment;

public final class ShowPurchaseFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This is the scope given to create; its coroutine context decides whether a failure is shown.
     */
    public Object coroutineScope;
    public final FastPayActivity this$0;

    public ShowPurchaseFragment(FastPayActivity fastPayActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = fastPayActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ShowPurchaseFragment showPurchaseFragment = new ShowPurchaseFragment(this.this$0, continuation);
        showPurchaseFragment.coroutineScope = obj;
        // Copying the scope into each new instance lets invokeSuspend check the context of the run
        // it belongs to.
        return showPurchaseFragment;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowPurchaseFragment showPurchaseFragment = (ShowPurchaseFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showPurchaseFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineScope;
        FastPayActivity fastPayActivity = this.this$0;
        fastPayActivity.setScreenMode(fastPayActivity.defaultScreenMode, null);
        try {
            fastPayActivity.purchaseFragment = new PurchaseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = fastPayActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
            PurchaseFragment purchaseFragment = fastPayActivity.purchaseFragment;
            androidx.work.impl.utils.futures.a_2.m(purchaseFragment);
            transaction.d(ru.rustore.geo.R.id.content, purchaseFragment, "purchase_fragment");
            transaction.g(false);
            // Among the fast-pay screens here, only this one shows the back button.
            fastPayActivity.showBackButton(true);
            CardOperationItem cardOperationItem = fastPayActivity.getViewModel().selectedOperation;
            androidx.work.impl.utils.futures.a_2.m(cardOperationItem);
            // Type 0 selects the add title and any other type the change title. A null selected
            // operation fails at getType and reaches the catch.
            String string = cardOperationItem.getType() == 0 ? fastPayActivity.getString(R.string.appBarTitleOperationAdd) : fastPayActivity.getString(R.string.appBarTitleOperationChange);
            androidx.work.impl.utils.futures.a_2.m(string);
            fastPayActivity.setAppBarTitle(string, null, false);
        } catch (Exception e) {
            // The error is shown only when i_2.T accepts the captured scope's context; otherwise
            // it is dropped.
            if (androidx.work.impl.utils.i_2.T(coroutineScope.getCoroutineContext())) {
                fastPayActivity.showError(e);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}

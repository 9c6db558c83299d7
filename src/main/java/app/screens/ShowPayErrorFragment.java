package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.card.CardOperationItem;

import app.ui.PayErrorFragment;

/**
 * Coroutine body that puts FastPayActivity on the payment error screen.
 */
public final class ShowPayErrorFragment extends h2.i_2 implements m2.p_2 {
    public final FastPayActivity this$0;

    public ShowPayErrorFragment(FastPayActivity fastPayActivity, f2.f_2 continuation) {
        super(2, continuation);
        this.this$0 = fastPayActivity;
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new ShowPayErrorFragment(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowPayErrorFragment showPayErrorFragment = (ShowPayErrorFragment) create((v2.e0_2) obj, (f2.f_2) continuation);
        b2.n_2 unit = b2.n_2.a;
        showPayErrorFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        FastPayActivity fastPayActivity = this.this$0;
        // Set outside the try, so the screen mode changes even if building the fragment fails.
        fastPayActivity.setScreenMode(fastPayActivity.defaultScreenMode, null);
        // Any exception in this block is swallowed. payErrorFragment may already be reassigned
        // when a later step throws.
        try {
            fastPayActivity.payErrorFragment = new PayErrorFragment();
            androidx.fragment.app.x0_2 fragmentManager = fastPayActivity.H.a();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
            PayErrorFragment payErrorFragment = fastPayActivity.payErrorFragment;
            androidx.work.impl.utils.futures.a_2.m(payErrorFragment);
            transaction.d(ru.rustore.geo.R.id.content, payErrorFragment, "pay_error_fragment");
            transaction.g(false);
            fastPayActivity.showBackButton(false);
            CardOperationItem cardOperationItem = fastPayActivity.getViewModel().operation;
            androidx.work.impl.utils.futures.a_2.m(cardOperationItem);
            // Type 0 selects the "add" title, and every other type selects the "change" title.
            String string = cardOperationItem.getType() == 0 ? fastPayActivity.getString(R.string.appBarTitleOperationAdd) : fastPayActivity.getString(R.string.appBarTitleOperationChange);
            androidx.work.impl.utils.futures.a_2.m(string);
            fastPayActivity.setAppBarTitle(string, null, false);
        } catch (Exception unused) {
        }
        return b2.n_2.a;
    }
}

/*
 * Coroutine body that puts the card balance screen into FastPayActivity's content container, then
 * shows the back button and sets the balance title. The path depends on isBack and on the
 * fragments the activity already holds. When coming back from an operation shown over a hidden
 * balance fragment, it removes the operation and reveals the same balance instance. In every other
 * case it builds a new CardBalanceFragment and replaces the container. It runs straight through
 * with no suspension and returns Unit.
 */
package app.screens;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.CardBalanceFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowBalanceFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FastPayActivity activity;

    /**
     * True when returning to the balance screen. It selects both the reuse path and the
     * animations.
     */
    public final boolean isBack;

    public ShowBalanceFragment(FastPayActivity fastPayActivity, boolean back, Continuation continuation) {
        super(2, continuation);
        this.activity = fastPayActivity;
        this.isBack = back;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowBalanceFragment(this.activity, this.isBack, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowBalanceFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        FastPayActivity fastPayActivity = this.activity;
        // Uses fastPayToolbar, the same toolbar the change-rate screen selects, not mainToolbar.
        fastPayActivity.applyToolbarMode(fastPayActivity.fastPayToolbar, null);
        ru.cyvezo.transport.activity.FastPayActivity fastPayActivity2 = this.activity;
        FragmentActivity fragmentController = fastPayActivity2;
        boolean back = this.isBack;
        // Reuse needs all five conditions: isBack true, operationFragment non-null and visible,
        // and balanceFragment non-null and hidden. For example, going back from an operation
        // opened over the balance takes the else branch. A first open with isBack false always
        // builds a new fragment.
        if (!back || fastPayActivity2.operationFragment == null || !fastPayActivity2.operationFragment.isVisible() || fastPayActivity2.balanceFragment == null || !fastPayActivity2.balanceFragment.isHidden()) {
            // The account's balance card is passed only on the back path; a forward open passes
            // null.
            fastPayActivity2.balanceFragment = new CardBalanceFragment(back ? fastPayActivity2.getAccount().balanceCard : null);
            FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            // setCustomAnimations takes the enter animation, then the exit animation. Forward:
            // enter slides in from the top, exit has no animation. Back: enter has no animation,
            // exit slides in from the right.
            backStackRecord.setCustomAnimations(!back ? R.anim.fragment_transition_slide_in_top : R.anim.fragment_transition_without_anim, back ? R.anim.fragment_transition_slide_in_right : R.anim.fragment_transition_without_anim);
            // The replace under tag balance_fragment drops whatever fragment held the content
            // container, including any operation fragment.
            backStackRecord.replace(ru.rustore.geo.R.id.content, fastPayActivity2.balanceFragment, "balance_fragment");
            backStackRecord.commit();
        } else {
            FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
            fragmentManager2.getClass();
            FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
            // The exit animation applies to the removed operation fragment; the balance fragment
            // appears with no animation.
            backStackRecord2.setCustomAnimations(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_bottom);
            backStackRecord2.remove(fastPayActivity2.operationFragment);
            // Showing the hidden instance reuses the fragment hidden when the operation was added,
            // instead of creating a new one.
            backStackRecord2.show(fastPayActivity2.balanceFragment);
            backStackRecord2.commit();
        }
        // Both branches end in the same toolbar state: back button visible, balance title, and no
        // subtitle.
        fastPayActivity2.setBackVisible(true);
        String string = fastPayActivity2.getString(R.string.appBarTitleBalance);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        fastPayActivity2.setTitleAndSubtitle(string, null, false);
        return Unit.INSTANCE;
    }
}

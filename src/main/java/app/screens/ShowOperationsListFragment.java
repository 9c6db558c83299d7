/*
 * Coroutine body that shows the operations history for the current account in FastPayActivity.
 * When coming back from an operation shown over a hidden list, it removes the operation and
 * reveals the same list instance. Otherwise it builds a new OperationsListFragment for the account
 * id and replaces the content. In both cases it then shows the back button and sets the history
 * title, with the formatted account id as subtitle. Any exception ends the step silently with
 * Unit.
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
import app.ui.OperationsListFragment;
import app.util.Formatting;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowOperationsListFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FastPayActivity activity;

    /**
     * True when returning to the list. It chooses the reuse path and the animation direction.
     */
    public final boolean isBack;

    public ShowOperationsListFragment(FastPayActivity fastPayActivity, boolean back, Continuation continuation) {
        super(2, continuation);
        this.activity = fastPayActivity;
        this.isBack = back;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowOperationsListFragment(this.activity, this.isBack, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowOperationsListFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        FastPayActivity fastPayActivity = this.activity;
        // Uses mainToolbar, matching the operation detail screen that can sit on top of this list.
        fastPayActivity.applyToolbarMode(fastPayActivity.mainToolbar, null);
        ru.cyvezo.transport.activity.FastPayActivity fastPayActivity2 = this.activity;
        FragmentActivity fragmentController = fastPayActivity2;
        boolean back = this.isBack;
        try {
            // Reuse needs all five conditions: isBack true, operationFragment non-null and
            // visible, and operationsListFragment non-null and hidden. For example, going back
            // from an operation added over a visible list matches. A forward open never does.
            if (back && fastPayActivity2.operationFragment != null && fastPayActivity2.operationFragment.isVisible() && fastPayActivity2.operationsListFragment != null && fastPayActivity2.operationsListFragment.isHidden()) {
                FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                // No enter animation; the removed operation leaves with a slide in from the right.
                backStackRecord.setCustomAnimations(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_right);
                backStackRecord.remove(fastPayActivity2.operationFragment);
                // Shows the list hidden by ShowOperationsInfoFragment, so no new fragment is
                // created.
                backStackRecord.show(fastPayActivity2.operationsListFragment);
                backStackRecord.commit();
            } else {
                // getAccount is read here and again for the subtitle, so a failure in either place
                // reaches the catch.
                fastPayActivity2.operationsListFragment = new OperationsListFragment(fastPayActivity2.getAccount().accountId);
                FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
                fragmentManager2.getClass();
                FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
                // Forward: enter slides in from the top, exit has no animation. Back without a
                // reusable list: enter has no animation, exit slides in from the right.
                backStackRecord2.setCustomAnimations(!back ? R.anim.fragment_transition_slide_in_top : R.anim.fragment_transition_without_anim, !back ? R.anim.fragment_transition_without_anim : R.anim.fragment_transition_slide_in_right);
                backStackRecord2.replace(ru.rustore.geo.R.id.content, fastPayActivity2.operationsListFragment, "operations_list_fragment");
                backStackRecord2.commit();
            }
            fastPayActivity2.setBackVisible(true);
            String string = fastPayActivity2.getString(R.string.appBarTitleOperationsHistory);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            // The subtitle is the account id passed through Formatting.formatAccountId with false.
            fastPayActivity2.setTitleAndSubtitle(string, Formatting.formatAccountId(fastPayActivity2.getAccount().accountId, false), false);
            return Unit.INSTANCE;
        } catch (Exception unused) {
            return Unit.INSTANCE;
        }
    }
}

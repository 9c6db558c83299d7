package app.screens;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import app.jobs.CoroutineScope;
import app.ui.OperationsListFragment;
import app.util.Formatting;

import app.base.Unit;
import app.intrinsics.CoroutineSingletons;
import app.functions.SuspendFunction2;

/**
 * Shows the operations history for the current account, then sets the history title with the
 * formatted account id as subtitle.
 */
public final class ShowOperationsListFragment extends ArityLambda implements SuspendFunction2 {

    public final FastPayActivity activity;

    public final boolean isBack;

    public ShowOperationsListFragment(FastPayActivity fastPayActivity, boolean back, Continuation2 continuation) {
        super(2, continuation);
        this.activity = fastPayActivity;
        this.isBack = back;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ShowOperationsListFragment(this.activity, this.isBack, continuation);
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowOperationsListFragment) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        FastPayActivity fastPayActivity = this.activity;
        fastPayActivity.applyToolbarMode(fastPayActivity.mainToolbar, null);
        ru.cyvezo.transport.activity.FastPayActivity fastPayActivity2 = this.activity;
        FragmentController fragmentController = fastPayActivity2.mFragments;
        boolean back = this.isBack;
        try {
            // An existing hidden list is reused only when going back from a visible operation
            // fragment. Otherwise a new OperationsListFragment replaces the reference.
            if (back && fastPayActivity2.operationFragment != null && fastPayActivity2.operationFragment.isVisible() && fastPayActivity2.operationsListFragment != null && fastPayActivity2.operationsListFragment.isHidden()) {
                FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
                fragmentManager.getClass();
                BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
                // On the reuse path there is no enter animation, and the leaving operation screen
                // slides out to the right.
                backStackRecord.setCustomAnimations(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_right);
                backStackRecord.j(fastPayActivity2.operationFragment);
                backStackRecord.k(fastPayActivity2.operationsListFragment);
                backStackRecord.g(false);
            } else {
                fastPayActivity2.operationsListFragment = new OperationsListFragment(fastPayActivity2.getAccount().accountId);
                FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
                fragmentManager2.getClass();
                BackStackRecord backStackRecord2 = new BackStackRecord(fragmentManager2);
                // Forward opens slide in from the top with no exit animation. Going back has no
                // enter animation and slides right on exit.
                backStackRecord2.setCustomAnimations(!back ? R.anim.fragment_transition_slide_in_top : R.anim.fragment_transition_without_anim, !back ? R.anim.fragment_transition_without_anim : R.anim.fragment_transition_slide_in_right);
                backStackRecord2.d(ru.rustore.geo.R.id.content, fastPayActivity2.operationsListFragment, "operations_list_fragment");
                backStackRecord2.g(false);
            }
            fastPayActivity2.setBackVisible(true);
            String string = fastPayActivity2.getString(R.string.appBarTitleOperationsHistory);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            fastPayActivity2.setTitleAndSubtitle(string, Formatting.formatAccountId(fastPayActivity2.getAccount().accountId, false), false);
            return Unit.INSTANCE;
        } catch (Exception unused) {
            return Unit.INSTANCE;
        }
    }
}

/*
 * Coroutine body that shows the detail of one operation in FastPayActivity on top of the screen
 * that was open. It creates an OperationFragment for operationId, operationItem and the account
 * id. The fragment is added over a hidden operations list when that list is visible, and over a
 * hidden balance fragment otherwise. Because it uses hide and add instead of replace, the balance
 * and operations-list screens can later remove this fragment and show the hidden one again. Each
 * success path sets the back button and an operation title, with a subtitle built from
 * operationId. Exceptions end the step quietly with Unit.
 */
package app.screens;

import java.util.Arrays;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.api.models.operation.OperationItem;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.OperationFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowOperationsInfoFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FastPayActivity activity;

    /**
     * Used twice: passed to OperationFragment and formatted into the toolbar subtitle.
     */
    public final int operationId;

    public final OperationItem operationItem;

    public ShowOperationsInfoFragment(FastPayActivity fastPayActivity, int i, OperationItem operationItem, Continuation continuation) {
        super(2, continuation);
        this.activity = fastPayActivity;
        this.operationId = i;
        this.operationItem = operationItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowOperationsInfoFragment(this.activity, this.operationId, this.operationItem, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowOperationsInfoFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        FastPayActivity fastPayActivity = this.activity;
        // Switches to mainToolbar, the same toolbar the operations list uses.
        fastPayActivity.applyToolbarMode(fastPayActivity.mainToolbar, null);
        ru.cyvezo.transport.activity.FastPayActivity fastPayActivity2 = this.activity;
        try {
            // The last argument is always false here. An exception from getAccount or the
            // constructor goes to the outer catch, and nothing else changes.
            fastPayActivity2.operationFragment = new OperationFragment(this.operationId, this.operationItem, fastPayActivity2.getAccount().accountId, false);
            Fragment listFragment = fastPayActivity2.operationsListFragment;
            FragmentActivity fragmentController = fastPayActivity2;
            if (listFragment != null) {
                try {
                    // Case choice: a visible list gets covered from the left. A list that exists
                    // but is hidden, such as after the balance screen was shown, falls to the
                    // balance branch.
                    if (listFragment.isVisible()) {
                        FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
                        fragmentManager.getClass();
                        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                        // Enter slides in from the left with no exit animation, unlike the top
                        // slide used when covering the balance.
                        backStackRecord.setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
                        backStackRecord.hide(fastPayActivity2.operationsListFragment);
                        backStackRecord.add(ru.rustore.geo.R.id.content, fastPayActivity2.operationFragment, "operations_info_fragment");
                        backStackRecord.commit();
                    } else {
                        FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
                        fragmentManager2.getClass();
                        FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
                        backStackRecord2.setCustomAnimations(R.anim.fragment_transition_slide_in_top, R.anim.fragment_transition_without_anim);
                        // The balance fragment is passed to a_2.m before it is hidden.
                        androidx.work.impl.utils.futures.a_2.m(fastPayActivity2.balanceFragment);
                        // This hidden balance is what ShowBalanceFragment's back path looks for: a
                        // visible operation fragment over a hidden balance fragment.
                        backStackRecord2.hide(fastPayActivity2.balanceFragment);
                        backStackRecord2.add(ru.rustore.geo.R.id.content, fastPayActivity2.operationFragment, "operations_info_fragment");
                        backStackRecord2.commit();
                    }
                    // Title work runs only after the commit call in either branch has returned.
                    fastPayActivity2.setBackVisible(true);
                    String string = fastPayActivity2.getString(R.string.appBarTitleOperation);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    String string2 = fastPayActivity2.getString(R.string.appbarSubtitleOperation);
                    androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
                    // The one-element array holds operationId, which fills the subtitle's format
                    // placeholder. For example, id 42 puts 42 into the subtitle.
                    String strFormat = String.format(string2, Arrays.copyOf(new Object[]{new Integer(this.operationId)}, 1));
                    androidx.work.impl.utils.futures.a_2.o(strFormat, "format(...)");
                    fastPayActivity2.setTitleAndSubtitle(string, strFormat, false);
                } catch (Exception unused) {
                    // Errors in either inner branch or in the title calls are dropped. The back
                    // button and title may then be left as they were.
                    return Unit.INSTANCE;
                }
            } else {
                // With no list fragment at all, a balance fragment is assumed to be present and is
                // covered from the top.
                FragmentManager fragmentManager3 = fragmentController.getSupportFragmentManager();
                fragmentManager3.getClass();
                FragmentTransaction backStackRecord3 = fragmentManager3.beginTransaction();
                backStackRecord3.setCustomAnimations(R.anim.fragment_transition_slide_in_top, R.anim.fragment_transition_without_anim);
                androidx.work.impl.utils.futures.a_2.m(fastPayActivity2.balanceFragment);
                backStackRecord3.hide(fastPayActivity2.balanceFragment);
                backStackRecord3.add(ru.rustore.geo.R.id.content, fastPayActivity2.operationFragment, "operations_info_fragment");
                backStackRecord3.commit();
                fastPayActivity2.setBackVisible(true);
                String string3 = fastPayActivity2.getString(R.string.appBarTitleOperation);
                androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
                String string22 = fastPayActivity2.getString(R.string.appbarSubtitleOperation);
                androidx.work.impl.utils.futures.a_2.o(string22, "getString(...)");
                String strFormat2 = String.format(string22, Arrays.copyOf(new Object[]{new Integer(this.operationId)}, 1));
                androidx.work.impl.utils.futures.a_2.o(strFormat2, "format(...)");
                // This path repeats the title and subtitle steps of the list path and returns
                // directly.
                fastPayActivity2.setTitleAndSubtitle(string3, strFormat2, false);
                return Unit.INSTANCE;
            }
        } catch (Exception unused2) {
        }
        return Unit.INSTANCE;
    }
}

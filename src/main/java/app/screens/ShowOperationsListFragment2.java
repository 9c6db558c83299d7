/*
 * A Kotlin coroutine lambda that brings the operations history list onto the main activity's
 * screen, optionally narrowed by a filter string. When the list exists but is hidden behind a
 * visible operation, invokeSuspend switches back to that same list. Otherwise it clears the back
 * stack and installs a new list built with the filter. In both paths a null or empty filter gives
 * no back button and no subtitle. A non-empty filter adds a back button and a formatted subtitle.
 */
package app.screens;

import android.view.View;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;

import app.settings.DisplayFormat;
import app.ui.OperationFragment;
import app.ui.OperationsListFragment;

public final class ShowOperationsListFragment2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This is the scope from create, read only when building the list fails.
     */
    public Object coroutineScope;
    public final NewMainActivity this$0;
    /**
     * The filter may be null or empty; every check below treats both as no filter.
     */
    public final String $filter;

    public ShowOperationsListFragment2(NewMainActivity newMainActivity, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = newMainActivity;
        this.$filter = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ShowOperationsListFragment2 showOperationsListFragment2 = new ShowOperationsListFragment2(this.this$0, this.$filter, continuation);
        showOperationsListFragment2.coroutineScope = obj;
        return showOperationsListFragment2;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowOperationsListFragment2 showOperationsListFragment2 = (ShowOperationsListFragment2) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showOperationsListFragment2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineScope;
        NewMainActivity newMainActivity = this.this$0;
        newMainActivity.dismissSnackbar();
        newMainActivity.setScreenMode(newMainActivity.defaultScreenMode, null);
        newMainActivity.getMessageView().setVisibility(View.GONE);
        // Only the snackbar, screen mode, message view and drawer are reset here. The bottom sheet
        // and keyboard are left as they are.
        newMainActivity.closeDrawer();
        OperationsListFragment operationsListFragment = newMainActivity.operationsListFragment;
        androidx.fragment.app.FragmentActivity fragments = newMainActivity;
        String filter = this.$filter;
        OperationFragment operationFragment;
        // Return to the hidden operations list when an operation is open on top of it
        if (operationsListFragment != null && operationsListFragment.isHidden() && (operationFragment = newMainActivity.operationFragment) != null && operationFragment.isVisible()) {
            // The existing list instance is reused, not rebuilt with this filter; only the back
            // button and title reflect the new filter. Any exception in this path is discarded
            // without a message.
            try {
                androidx.fragment.app.FragmentManager fragmentManager = fragments.getSupportFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.e(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_right);
                OperationFragment operationFragment2 = newMainActivity.operationFragment;
                androidx.work.impl.utils.futures.a_2.m(operationFragment2);
                transaction.j(operationFragment2);
                OperationsListFragment operationsListFragment2 = newMainActivity.operationsListFragment;
                androidx.work.impl.utils.futures.a_2.m(operationsListFragment2);
                transaction.k(operationsListFragment2);
                transaction.g(false);
                // The back button follows the filter: null or "" hides it, while "abc" shows it.
                newMainActivity.showBackButton(filter != null && filter.length() != 0);
                if (filter != null && filter.length() != 0) {
                    String string = newMainActivity.getString(R.string.appBarTitleOperationsHistory);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    // A non-empty filter becomes the subtitle through
                    // DisplayFormat.formatSubtitle, with false as its second argument. Without a
                    // filter the subtitle is null.
                    NewMainActivity.setAppBarTitle(8, string, DisplayFormat.formatSubtitle(filter, false), newMainActivity, false);
                } else {
                    String string = newMainActivity.getString(R.string.appBarTitleOperationsHistory);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    NewMainActivity.setAppBarTitle(8, string, null, newMainActivity, false);
                }
            } catch (Exception unused) {
            }
        } else {
            // The back stack is cleared before the new list is built, so it stays cleared even if
            // the constructor then fails.
            newMainActivity.clearBackStack();
            // Construction has its own try, so a failure can be reported and the method can return
            // before the fragment manager is touched.
            try {
                newMainActivity.operationsListFragment = filter != null && filter.length() != 0 ? new OperationsListFragment(filter) : new OperationsListFragment(filter);
            } catch (Exception e) {
                // A construction failure is shown only when i_2.T accepts the scope's context, and
                // the method returns either way. Since the assignment never ran, the activity
                // field keeps its previous value.
                if (androidx.work.impl.utils.i_2.T(coroutineScope.getCoroutineContext())) {
                    newMainActivity.showError(e);
                }
                return kotlin.Unit.INSTANCE;
            }
            try {
                androidx.fragment.app.FragmentManager fragmentManager2 = fragments.getSupportFragmentManager();
                fragmentManager2.getClass();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager2);
                OperationsListFragment operationsListFragment3 = newMainActivity.operationsListFragment;
                androidx.work.impl.utils.futures.a_2.m(operationsListFragment3);
                // The new list goes into the content container under the operations_list_fragment
                // tag. Failures from here on, unlike in construction, are discarded silently.
                transaction2.d(ru.rustore.geo.R.id.content, operationsListFragment3, "operations_list_fragment");
                transaction2.g(false);
                newMainActivity.showBackButton(filter != null && filter.length() != 0);
                if (filter != null && filter.length() != 0) {
                    String string = newMainActivity.getString(R.string.appBarTitleOperationsHistory);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    NewMainActivity.setAppBarTitle(8, string, DisplayFormat.formatSubtitle(filter, false), newMainActivity, false);
                } else {
                    String string = newMainActivity.getString(R.string.appBarTitleOperationsHistory);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    NewMainActivity.setAppBarTitle(8, string, null, newMainActivity, false);
                }
            } catch (Exception unused) {
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}

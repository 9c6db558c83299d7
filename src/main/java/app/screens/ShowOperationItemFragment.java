/*
 * A Kotlin coroutine lambda that opens the detail screen for an operation item that is already
 * loaded. invokeSuspend clears transient UI and builds an OperationFragment from the item and the
 * current query. It places the fragment either in one transaction together with a visible
 * operations list, or on its own in the content container. The back button and a title with the
 * item's id as subtitle follow. Any failure is reported through the activity's error display,
 * subject to a check on the scope.
 */
package app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.api.models.operation.OperationItem;

import app.ui.OperationFragment;
import app.ui.OperationsListFragment;

public final class ShowOperationItemFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This is the scope from create, read only in the error branch.
     */
    public Object coroutineScope;
    public final NewMainActivity this$0;
    /**
     * The item's id drives both the fragment and the subtitle. A null item fails at getId inside
     * the try and ends in the error branch.
     */
    public final OperationItem $operation;
    /**
     * The query is passed through to the OperationFragment as it is; this class never reads it
     * otherwise.
     */
    public final String $query;

    public ShowOperationItemFragment(NewMainActivity newMainActivity, OperationItem operationItem, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = newMainActivity;
        this.$operation = operationItem;
        this.$query = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ShowOperationItemFragment showOperationItemFragment = new ShowOperationItemFragment(this.this$0, this.$operation, this.$query, continuation);
        showOperationItemFragment.coroutineScope = obj;
        return showOperationItemFragment;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowOperationItemFragment showOperationItemFragment = (ShowOperationItemFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showOperationItemFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OperationItem operationItem = this.$operation;
        androidx.work.impl.utils.i_2.r0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineScope;
        NewMainActivity newMainActivity = this.this$0;
        newMainActivity.dismissSnackbar();
        newMainActivity.setScreenMode(newMainActivity.defaultScreenMode, null);
        newMainActivity.getMessageView().setVisibility(View.GONE);
        BottomSheetDialogFragment bottomSheetDialogFragment = newMainActivity.bottomSheet;
        if (bottomSheetDialogFragment != null && bottomSheetDialogFragment.isVisible()) {
            BottomSheetDialogFragment bottomSheetDialogFragment2 = newMainActivity.bottomSheet;
            androidx.work.impl.utils.futures.a_2.m(bottomSheetDialogFragment2);
            bottomSheetDialogFragment2.dismiss();
        }
        try {
            newMainActivity.hideKeyboard();
        } catch (Exception unused) {
        }
        // The back stack is left as it is in this screen, unlike the number-based operation
        // screen, which clears it first.
        newMainActivity.closeDrawer();
        try {
            // The fragment gets the item id, the item itself, the query, and false for the flag
            // that the number-based screen fills from its purchase argument.
            newMainActivity.operationFragment = new OperationFragment(operationItem.getId(), operationItem, this.$query, false);
            OperationsListFragment operationsListFragment = newMainActivity.operationsListFragment;
            androidx.fragment.app.FragmentActivity fragments = newMainActivity;
            // Keep the visible operations list underneath the opened operation
            if (operationsListFragment != null && operationsListFragment.isVisible()) {
                androidx.fragment.app.FragmentManager fragmentManager = fragments.getSupportFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                // This branch animates with slide-in-left then no animation. That is the opposite
                // pairing to the list screen's return path, which uses no animation then
                // slide-in-right.
                transaction.e(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim);
                OperationsListFragment operationsListFragment2 = newMainActivity.operationsListFragment;
                androidx.work.impl.utils.futures.a_2.m(operationsListFragment2);
                // The list is added to the same transaction as the new fragment, and before it, so
                // both changes go through one commit.
                transaction.i(operationsListFragment2);
                OperationFragment operationFragment = newMainActivity.operationFragment;
                androidx.work.impl.utils.futures.a_2.m(operationFragment);
                // The operation_fragment tag is the same one the number-based screen uses, so
                // either screen's fragment sits under one tag.
                transaction.c(ru.rustore.geo.R.id.content, operationFragment, "operation_fragment", 1);
                transaction.g(false);
            } else {
                // When there is no visible list, for example it is null or hidden, the item
                // fragment is placed alone and with no animation resources.
                androidx.fragment.app.FragmentManager fragmentManager2 = fragments.getSupportFragmentManager();
                fragmentManager2.getClass();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager2);
                OperationFragment operationFragment2 = newMainActivity.operationFragment;
                androidx.work.impl.utils.futures.a_2.m(operationFragment2);
                transaction2.c(ru.rustore.geo.R.id.content, operationFragment2, "operation_fragment", 1);
                transaction2.g(false);
            }
            newMainActivity.showBackButton(true);
            // The title and subtitle are built as on the number-based screen: an item with id 57
            // puts 57 into the subtitle resource's placeholder.
            String string2 = newMainActivity.getString(R.string.appBarTitleOperation);
            androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
            String string3 = newMainActivity.getString(R.string.appbarSubtitleOperation);
            androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
            String format = String.format(string3, Arrays.copyOf(new Object[]{new Integer(operationItem.getId())}, 1));
            androidx.work.impl.utils.futures.a_2.o(format, "format(...)");
            NewMainActivity.setAppBarTitle(8, string2, format, newMainActivity, false);
        } catch (Exception e3) {
            // There is no authorization branch here. Every exception goes to showError, and only
            // when i_2.T accepts the scope's context.
            if (androidx.work.impl.utils.i_2.T(coroutineScope.getCoroutineContext())) {
                newMainActivity.showError(e3);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}

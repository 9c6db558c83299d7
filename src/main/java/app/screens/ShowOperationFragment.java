/*
 * A Kotlin coroutine lambda that opens the detail screen for one operation, given only its number
 * and a purchase flag. invokeSuspend clears transient UI and the back stack. It then builds an
 * OperationFragment with no item data or query and places it in the content container, with a back
 * button and a numbered subtitle. Failures while building or showing it go either to authorization
 * or to the activity's error display.
 */
package app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.rustore.geo.R;

import app.errors.ApiException;
import app.settings.FeatureFlags;
import app.ui.OperationFragment;

public final class ShowOperationFragment extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This is the scope handed to create. invokeSuspend reads its coroutine context only when
     * deciding whether to show an error.
     */
    public Object coroutineScope;
    public final NewMainActivity this$0;
    /**
     * The operation number is both the fragment's first constructor argument and the value
     * formatted into the app bar subtitle.
     */
    public final int $operation;
    /**
     * Passed unchanged as the OperationFragment's last constructor argument.
     */
    public final boolean $purchase;

    public ShowOperationFragment(NewMainActivity newMainActivity, int i, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = newMainActivity;
        this.$operation = i;
        this.$purchase = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ShowOperationFragment showOperationFragment = new ShowOperationFragment(this.this$0, this.$operation, this.$purchase, continuation);
        // Each copy keeps the scope it was created for, so the error branch checks the context of
        // the run it belongs to.
        showOperationFragment.coroutineScope = obj;
        return showOperationFragment;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ShowOperationFragment showOperationFragment = (ShowOperationFragment) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showOperationFragment.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int operation = this.$operation;
        androidx.work.impl.utils.i_2.r0(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.coroutineScope;
        NewMainActivity newMainActivity = this.this$0;
        newMainActivity.dismissSnackbar();
        newMainActivity.setScreenMode(newMainActivity.defaultScreenMode, null);
        newMainActivity.getMessageView().setVisibility(View.GONE);
        // clearBackStack runs before anything is placed, whatever screen is currently shown.
        newMainActivity.clearBackStack();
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
        newMainActivity.closeDrawer();
        try {
            // With only a number, the fragment gets null for its item and query arguments. The
            // item-based screen passes both.
            newMainActivity.operationFragment = new OperationFragment(operation, null, null, this.$purchase);
            androidx.fragment.app.FragmentManager fragmentManager = newMainActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            OperationFragment operationFragment = newMainActivity.operationFragment;
            androidx.work.impl.utils.futures.a_2.m(operationFragment);
            transaction.d(R.id.content, operationFragment, "operation_fragment");
            transaction.g(false);
            // The back button is shown, unlike on the top-level list screens.
            newMainActivity.showBackButton(true);
            String string = newMainActivity.getString(net.payiq.ekarta.R.string.appBarTitleOperation);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            String string2 = newMainActivity.getString(net.payiq.ekarta.R.string.appbarSubtitleOperation);
            androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
            // The subtitle fills the resource's format string with the operation number: for
            // operation 1234 the single argument is Integer 1234. Arrays.copyOf only copies the
            // one-element argument array.
            String format = String.format(string2, Arrays.copyOf(new Object[]{new Integer(operation)}, 1));
            androidx.work.impl.utils.futures.a_2.o(format, "format(...)");
            NewMainActivity.setAppBarTitle(8, string, format, newMainActivity, false);
        } catch (Exception e) {
            // Error code 7 is handled by the authorization flow instead of an error message
            if (e instanceof ApiException && ((ApiException) e).code == 7) {
                FeatureFlags featureFlags = FeatureFlags.INSTANCE;
                // Because && binds tighter than ||, this reads as (neither card mode) or (profile
                // disabled). With card mode one on and the profile enabled it is false, so
                // authorization is refreshed. With the profile disabled, authorization is opened
                // whatever the card modes are.
                if (!FeatureFlags.hasCardModeZero() && !FeatureFlags.hasCardModeOne() || !FeatureFlags.isProfileEnabled()) {
                    newMainActivity.openAuthorization();
                } else {
                    newMainActivity.refreshAuthorization();
                }
            } else if (androidx.work.impl.utils.i_2.T(coroutineScope.getCoroutineContext())) {
                newMainActivity.showError(e);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}

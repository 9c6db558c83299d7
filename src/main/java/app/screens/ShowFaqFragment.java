/*
 * Coroutine body that switches NewMainActivity to the FAQ screen. It first tidies the current
 * screen in a fixed order: toolbar mode, hidden loading overlay, focus, resetState, closed
 * navigation, and a dismissed bottom sheet. It then replaces the content with a new FaqFragment,
 * disables the toolbar and calls openScreen with the FAQ title. An exception in that second stage
 * leads to showErrorState, and Unit is returned either way.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.rustore.geo.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.FaqFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowFaqFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NewMainActivity activity;

    public ShowFaqFragment(NewMainActivity newMainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = newMainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowFaqFragment(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowFaqFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        NewMainActivity newMainActivity = this.activity;
        newMainActivity.setToolbarMode(newMainActivity.toolbar, null);
        newMainActivity.getLoadingOverlay().setVisibility(View.GONE);
        // Any exception from clearFocus is dropped, so the remaining cleanup and the screen switch
        // still run.
        try {
            newMainActivity.clearFocus();
        } catch (Exception unused) {
        }
        newMainActivity.resetState();
        newMainActivity.closeNavigation();
        Fragment bottomSheet = newMainActivity.bottomSheet;
        // A bottom sheet is dismissed only when it exists and is visible. The cast requires the
        // stored fragment to be a BottomSheetDialogFragment.
        if (bottomSheet != null && bottomSheet.isVisible()) {
            ((BottomSheetDialogFragment) bottomSheet).dismiss();
        }
        try {
            // A new FAQ fragment is created on every call and stored on the activity, replacing
            // any earlier reference.
            newMainActivity.faqFragment = new FaqFragment();
            FragmentManager fragmentManager = newMainActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.content, newMainActivity.faqFragment, "faq_fragment");
            backStackRecord.commit();
            // Disables the toolbar here, while the news screen enables it.
            newMainActivity.setToolbarEnabled(false);
            String string = newMainActivity.getString(net.payiq.ekarta.R.string.appBarTitleFAQ);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            NewMainActivity.openScreen(8, string, null, newMainActivity, false);
            return Unit.INSTANCE;
        } catch (Exception unused2) {
            newMainActivity.showErrorState();
            return Unit.INSTANCE;
        }
    }
}

/*
 * Coroutine body that switches NewMainActivity to the service-points map. It first resets the
 * current screen: toolbar mode, hidden loading overlay, resetState, a dismissed snackbar, cleared
 * focus, closed navigation and a dismissed visible bottom sheet. It then replaces the content with
 * a new MapFragment, disables the toolbar and calls updateToolbar with the service-points title.
 * Unlike the FAQ screen, it dismisses the snackbar, runs resetState before clearFocus, and calls
 * updateToolbar instead of openScreen.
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
import app.ui.MapFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowMapFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NewMainActivity activity;

    public ShowMapFragment(NewMainActivity newMainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = newMainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowMapFragment(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowMapFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        NewMainActivity newMainActivity = this.activity;
        newMainActivity.setToolbarMode(newMainActivity.toolbar, null);
        newMainActivity.getLoadingOverlay().setVisibility(View.GONE);
        newMainActivity.resetState();
        newMainActivity.dismissSnackbar();
        try {
            // clearFocus failures are ignored so that navigation and bottom-sheet cleanup still
            // happen.
            newMainActivity.clearFocus();
        } catch (Exception unused) {
        }
        newMainActivity.closeNavigation();
        Fragment bottomSheet = newMainActivity.bottomSheet;
        // Only a visible bottom sheet is dismissed; the cast requires it to be a
        // BottomSheetDialogFragment.
        if (bottomSheet != null && bottomSheet.isVisible()) {
            ((BottomSheetDialogFragment) bottomSheet).dismiss();
        }
        try {
            // A fresh MapFragment is made on every call; the activity's field then points to it.
            newMainActivity.mapFragment = new MapFragment();
            FragmentManager fragmentManager = newMainActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.content, newMainActivity.mapFragment, "map_fragment");
            backStackRecord.commit();
            newMainActivity.setToolbarEnabled(false);
            String string = newMainActivity.getString(net.payiq.ekarta.R.string.appBarTitleServicePoints);
            androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
            NewMainActivity.updateToolbar(8, string, null, newMainActivity, false);
            return Unit.INSTANCE;
        } catch (Exception unused2) {
            newMainActivity.showErrorState();
        }
        return Unit.INSTANCE;
    }
}

package app.screens;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.rustore.geo.R;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import app.jobs.CoroutineScope;
import app.ui.MapFragment;

import app.base.Unit;
import app.intrinsics.CoroutineSingletons;
import app.functions.SuspendFunction2;

/**
 * Resets the main screen (loading overlay, state, snackbar, focus, navigation, bottom sheet) and
 * then opens a new MapFragment with the service points title.
 */
public final class ShowMapFragment extends ArityLambda implements SuspendFunction2 {

    public final NewMainActivity activity;

    public ShowMapFragment(NewMainActivity newMainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = newMainActivity;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ShowMapFragment(this.activity, continuation);
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowMapFragment) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        NewMainActivity newMainActivity = this.activity;
        newMainActivity.setToolbarMode(newMainActivity.toolbar, null);
        newMainActivity.getLoadingOverlay().setVisibility(8);
        newMainActivity.resetState();
        newMainActivity.dismissSnackbar();
        // A failure while clearing focus is ignored so the remaining reset steps still run.
        try {
            newMainActivity.clearFocus();
        } catch (Exception unused) {
        }
        newMainActivity.closeNavigation();
        // The sheet is dismissed only while visible. The cast throws ClassCastException if the
        // stored fragment is not a BottomSheetDialogFragment.
        Fragment bottomSheet = newMainActivity.bottomSheetFragment;
        if (bottomSheet != null && bottomSheet.isVisible()) {
            ((BottomSheetDialogFragment) bottomSheet).dismiss();
        }
        try {
            newMainActivity.mapFragment = new MapFragment();
            FragmentManager fragmentManager = newMainActivity.mFragments.getSupportFragmentManager();
            fragmentManager.getClass();
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.d(R.id.content, newMainActivity.mapFragment, "map_fragment");
            backStackRecord.g(false);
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

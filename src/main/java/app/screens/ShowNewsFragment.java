package app.screens;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationBarView;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.rustore.geo.R;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import app.jobs.CoroutineScope;
import app.ui.NewsFragment;

import app.base.Unit;
import app.intrinsics.CoroutineSingletons;
import app.functions.SuspendFunction2;

/**
 * Opens one news item in the main activity. A negative newsId opens home instead.
 */
public final class ShowNewsFragment extends ArityLambda implements SuspendFunction2 {

    public final NewMainActivity activity;

    public final int newsId;

    public ShowNewsFragment(NewMainActivity newMainActivity, int i, Continuation2 continuation) {
        super(2, continuation);
        this.activity = newMainActivity;
        this.newsId = i;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new ShowNewsFragment(this.activity, this.newsId, continuation);
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowNewsFragment) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        ru.cyvezo.transport.activity.NewMainActivity newMainActivity = this.activity;
        // The snackbar is dismissed on both paths, before the id is checked.
        newMainActivity.dismissSnackbar();
        int i = this.newsId;
        // Zero counts as a valid id. Only values below zero fall back to openHome.
        if (i >= 0) {
            newMainActivity.setToolbarMode(newMainActivity.toolbar, null);
            newMainActivity.navigationSelected = true;
            NavigationBarView navigationBarView = newMainActivity.navigation;
            // If navigation is unset, the step ends in an exception here, after the toolbar mode
            // and navigationSelected have already changed.
            if (navigationBarView == null) {
                androidx.work.impl.utils.futures.a_2.X("navigation");
                throw null;
            }
            navigationBarView.setSelectedItemId(newMainActivity.selectedTabId);
            newMainActivity.getLoadingOverlay().setVisibility(8);
            Fragment bottomSheet = newMainActivity.bottomSheetFragment;
            if (bottomSheet != null && bottomSheet.isVisible()) {
                ((BottomSheetDialogFragment) bottomSheet).dismiss();
            }
            newMainActivity.resetState();
            // A failure while clearing focus is ignored, so navigation still closes.
            try {
                newMainActivity.clearFocus();
            } catch (Exception unused) {
            }
            newMainActivity.closeNavigation();
            try {
                newMainActivity.newsFragment = new NewsFragment(i);
                Fragment listFragment = newMainActivity.newsListFragment;
                FragmentController fragmentController = newMainActivity.mFragments;
                // With the news list visible, the transaction also acts on the list fragment
                // before adding the item. Otherwise the plain content transaction is used.
                if (listFragment == null || !listFragment.isVisible()) {
                    FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
                    fragmentManager.getClass();
                    BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
                    backStackRecord.d(R.id.content, newMainActivity.newsFragment, "news_fragment");
                    backStackRecord.g(false);
                } else {
                    FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
                    fragmentManager2.getClass();
                    BackStackRecord backStackRecord2 = new BackStackRecord(fragmentManager2);
                    backStackRecord2.i(newMainActivity.newsListFragment);
                    backStackRecord2.doAddOp(R.id.content, newMainActivity.newsFragment, "news_fragment", 1);
                    backStackRecord2.g(false);
                }
                newMainActivity.setToolbarEnabled(true);
                String string = newMainActivity.getString(net.payiq.ekarta.R.string.appBarTitleNews);
                androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                NewMainActivity.updateToolbar(8, string, null, newMainActivity, false);
            } catch (Exception unused2) {
                newMainActivity.restoreNavigation();
            }
        } else {
            newMainActivity.openHome();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that opens one news item in NewMainActivity, or goes home when the id is
 * negative. For a non-negative id it resets the current screen and creates a NewsFragment for that
 * id. If the news list is visible, the list is hidden and the item is added above it, so the list
 * instance survives. Otherwise the item replaces the content. It then enables the toolbar and
 * calls openScreen with the news title. If fragment work fails, navigation is reset instead.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationBarView;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.rustore.geo.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.NewsFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowNewsFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NewMainActivity activity;

    /**
     * Id of the news item to open. Any negative value sends the user home instead; for example, -1
     * calls openHome(false), while 0 opens item 0.
     */
    public final int newsId;

    public ShowNewsFragment(NewMainActivity newMainActivity, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = newMainActivity;
        this.newsId = i;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowNewsFragment(this.activity, this.newsId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowNewsFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        ru.cyvezo.transport.activity.NewMainActivity newMainActivity = this.activity;
        // The snackbar is dismissed on both branches, including the path that goes home.
        newMainActivity.dismissSnackbar();
        int i = this.newsId;
        if (i >= 0) {
            newMainActivity.setToolbarMode(newMainActivity.toolbar, null);
            // The news-opened flag is set before the navigation selection is updated and before
            // any fragment work.
            newMainActivity.setNewsOpened(true);
            NavigationBarView navigationBarView = newMainActivity.navigation;
            // A missing navigation view ends the step: a_2.X is called with the field name and
            // throw null raises a NullPointerException. This check is outside the fragment try
            // block, so resetNavigation is not reached.
            if (navigationBarView == null) {
                androidx.work.impl.utils.futures.a_2.X("navigation");
                throw null;
            }
            // Re-applies the activity's own selected item id to the bottom navigation.
            navigationBarView.setSelectedItemId(newMainActivity.getSelectedItemId());
            newMainActivity.getLoadingOverlay().setVisibility(View.GONE);
            Fragment bottomSheet = newMainActivity.bottomSheet;
            if (bottomSheet != null && bottomSheet.isVisible()) {
                ((BottomSheetDialogFragment) bottomSheet).dismiss();
            }
            newMainActivity.resetState();
            try {
                newMainActivity.clearFocus();
            } catch (Exception unused) {
            }
            newMainActivity.closeNavigation();
            try {
                newMainActivity.newsFragment = new NewsFragment(i);
                Fragment listFragment = newMainActivity.newsListFragment;
                FragmentActivity fragmentController = newMainActivity;
                // The list is reused only when it exists and is visible; otherwise the content is
                // replaced and any list there is dropped.
                if (listFragment == null || !listFragment.isVisible()) {
                    FragmentManager fragmentManager = fragmentController.getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.content, newMainActivity.newsFragment, "news_fragment");
                    backStackRecord.commit();
                } else {
                    FragmentManager fragmentManager2 = fragmentController.getSupportFragmentManager();
                    fragmentManager2.getClass();
                    FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
                    // Hiding instead of removing keeps the list fragment in the manager, so it can
                    // be shown again when leaving the news item.
                    backStackRecord2.hide(newMainActivity.newsListFragment);
                    backStackRecord2.add(R.id.content, newMainActivity.newsFragment, "news_fragment");
                    backStackRecord2.commit();
                }
                // Enables the toolbar here, while the FAQ and map screens disable it.
                newMainActivity.setToolbarEnabled(true);
                String string = newMainActivity.getString(net.payiq.ekarta.R.string.appBarTitleNews);
                androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                NewMainActivity.openScreen(8, string, null, newMainActivity, false);
            } catch (Exception unused2) {
                // Covers failures from fragment creation, either transaction, and the title calls.
                newMainActivity.resetNavigation();
            }
        } else {
            newMainActivity.openHome(false);
        }
        return Unit.INSTANCE;
    }
}

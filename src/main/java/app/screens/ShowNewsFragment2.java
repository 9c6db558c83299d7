/*
 * A Kotlin coroutine lambda that brings the news list onto the main activity's screen. invoke
 * builds a fresh copy through create and runs invokeSuspend once. invokeSuspend does all its work
 * without suspending and returns Unit. It first clears transient UI on the activity. Then it
 * either switches back from an open news item to the list it kept hidden, or clears the back stack
 * and installs a new list fragment. Both paths leave the back button hidden and put the news title
 * in the app bar.
 */
package app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;

import app.ui.NewsFragment;
import app.ui.NewsListFragment;

public final class ShowNewsFragment2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * This activity is the only captured state, so create passes it to every copy. Its fragment
     * fields, fragment manager and app bar are what this lambda changes.
     */
    public final NewMainActivity this$0;

    public ShowNewsFragment2(NewMainActivity newMainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = newMainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowNewsFragment2(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The scope argument is cast but not stored, because this lambda never reads its scope.
        // Unit is returned whatever invokeSuspend yields.
        ShowNewsFragment2 showNewsFragment2 = (ShowNewsFragment2) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showNewsFragment2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.work.impl.utils.i_2.r0(obj);
        NewMainActivity newMainActivity = this.this$0;
        newMainActivity.dismissSnackbar();
        newMainActivity.setScreenMode(newMainActivity.defaultScreenMode, null);
        newMainActivity.getMessageView().setVisibility(View.GONE);
        // A failure to hide the keyboard is ignored, so it cannot stop the navigation below.
        try {
            newMainActivity.hideKeyboard();
        } catch (Exception unused) {
        }
        BottomSheetDialogFragment bottomSheetDialogFragment = newMainActivity.bottomSheet;
        // The sheet is dismissed only when it exists and is showing. A null or hidden sheet is
        // left as it is.
        if (bottomSheetDialogFragment != null && bottomSheetDialogFragment.isVisible()) {
            BottomSheetDialogFragment bottomSheetDialogFragment2 = newMainActivity.bottomSheet;
            androidx.work.impl.utils.futures.a_2.m(bottomSheetDialogFragment2);
            bottomSheetDialogFragment2.dismiss();
        }
        newMainActivity.closeDrawer();
        NewsListFragment newsListFragment = newMainActivity.newsListFragment;
        androidx.fragment.app.FragmentActivity fragments = newMainActivity;
        // Return to the hidden news list when a news item is open on top of it
        if (newsListFragment != null && newMainActivity.newsFragment != null && newsListFragment.isHidden()) {
            NewsFragment newsFragment = newMainActivity.newsFragment;
            androidx.work.impl.utils.futures.a_2.m(newsFragment);
            // The switch-back needs all four conditions: both fragments exist, the list is hidden
            // and the item is visible. An item that exists but is not visible falls through to the
            // rebuild path.
            if (newsFragment.isVisible()) {
                androidx.fragment.app.FragmentManager fragmentManager = fragments.getSupportFragmentManager();
                fragmentManager.getClass();
                // One transaction on the support fragment manager handles both the item and the
                // list. The two animation resources are passed before either fragment is added to
                // it.
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.e(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_right);
                NewsFragment newsFragment2 = newMainActivity.newsFragment;
                androidx.work.impl.utils.futures.a_2.m(newsFragment2);
                transaction.j(newsFragment2);
                NewsListFragment newsListFragment2 = newMainActivity.newsListFragment;
                androidx.work.impl.utils.futures.a_2.m(newsListFragment2);
                transaction.k(newsListFragment2);
                transaction.g(false);
                // The list is the top-level news screen, so no back button is shown. The title
                // resource is the same one the rebuild path uses.
                newMainActivity.showBackButton(false);
                String string = newMainActivity.getString(R.string.appBarTitleNews);
                androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                NewMainActivity.setAppBarTitle(8, string, null, newMainActivity, false);
                androidx.work.impl.utils.futures.a_2.m(newMainActivity.newsListFragment);
                // Returning here skips the back-stack clear and the new list below, so the
                // existing list instance is reused rather than replaced.
                return kotlin.Unit.INSTANCE;
            }
        }
        // Otherwise earlier screens are cleared. A new list is stored in the activity field and
        // placed in the content container under the news_list_fragment tag.
        newMainActivity.clearBackStack();
        newMainActivity.newsListFragment = new NewsListFragment();
        // Unlike the other screens, nothing in this method catches exceptions from the
        // transactions, so such a failure propagates out of invokeSuspend.
        androidx.fragment.app.FragmentManager fragmentManager2 = fragments.getSupportFragmentManager();
        fragmentManager2.getClass();
        androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fragmentManager2);
        NewsListFragment newsListFragment3 = newMainActivity.newsListFragment;
        androidx.work.impl.utils.futures.a_2.m(newsListFragment3);
        transaction2.d(ru.rustore.geo.R.id.content, newsListFragment3, "news_list_fragment");
        transaction2.g(false);
        newMainActivity.showBackButton(false);
        String string2 = newMainActivity.getString(R.string.appBarTitleNews);
        androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
        NewMainActivity.setAppBarTitle(8, string2, null, newMainActivity, false);
        return kotlin.Unit.INSTANCE;
    }

}

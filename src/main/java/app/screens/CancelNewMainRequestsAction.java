/*
 * Coroutine body that asks each listed screen fragment of a NewMainActivity to reload its news
 * icons, skipping any that are null. LoadNewsAction schedules a new instance of it on the
 * activity's lifecycle scope before any news refresh, so the icons are reloaded whether or not
 * news is enabled. Exceptions are swallowed at two levels. The transport-card group and the
 * profile group each have their own catch, so a failure there does not stop the later fragments.
 * The last four fragments share only the outer catch.
 */
package app.screens;

import app.ui.NewsMenuFragment;

import ru.cyvezo.transport.activity.NewMainActivity;

public final class CancelNewMainRequestsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final NewMainActivity this$0;

    public CancelNewMainRequestsAction(NewMainActivity newMainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = newMainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CancelNewMainRequestsAction(this$0, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Casts the second argument to a continuation, builds a new instance through create and
        // runs its body straight away with Unit, returning whatever invokeSuspend returns.
        return ((CancelNewMainRequestsAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        var newMainActivity = this$0;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        try {
            TransportCardFragment transportCardFragment = newMainActivity.getTransportCardFragment();
            if (transportCardFragment != null) {
                try {
                    // The card info and balance children are refreshed only if they are
                    // NewsMenuFragment instances; any other type gives null through the pattern
                    // and is skipped.
                    NewsMenuFragment newsMenuFragment = (Object) transportCardFragment.cardInfoFragment instanceof NewsMenuFragment f ? f : null;
                    if (newsMenuFragment != null) {
                        newsMenuFragment.loadNewsIcons();
                    }
                    NewsMenuFragment newsMenuFragment2 = (Object) transportCardFragment.balanceFragment instanceof NewsMenuFragment g ? g : null;
                    if (newsMenuFragment2 != null) {
                        newsMenuFragment2.loadNewsIcons();
                    }
                } catch (Exception e) {
                }
            }
            ProfileFragment profileFragment = newMainActivity.getProfileFragment();
            if (profileFragment != null) {
                try {
                    // On the profile screen, the reload call goes to the fragment's sessionManager
                    // field.
                    var sessionMenu = profileFragment.sessionManager;
                    if (sessionMenu != null) {
                        sessionMenu.loadNewsIcons();
                    }
                } catch (Exception e) {
                }
            }
            // There is no inner try from here on, so an exception from one of these four calls
            // leaves the ones after it uncalled.
            var groupStatusFragment = newMainActivity.newsListFragment;
            if (groupStatusFragment != null) {
                groupStatusFragment.loadNewsIcons();
            }
            var secureFragment = newMainActivity.operationsListFragment;
            if (secureFragment != null) {
                secureFragment.loadNewsIcons();
            }
            var helpFragment = newMainActivity.faqFragment;
            if (helpFragment != null) {
                helpFragment.loadNewsIcons();
            }
            var supportFragment = newMainActivity.getSupportFragment();
            if (supportFragment != null) {
                supportFragment.loadNewsIcons();
            }
            var aboutGroupFragment = newMainActivity.getAboutFragment();
            if (aboutGroupFragment != null) {
                aboutGroupFragment.loadNewsIcons();
            }
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

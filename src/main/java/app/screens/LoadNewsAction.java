/*
 * Coroutine body that refreshes news on a NewMainActivity in two parts. It first schedules a
 * CancelNewMainRequestsAction on the activity's lifecycle scope, which reloads news icons on the
 * activity's fragments. Then, only when FeatureFlags.isNewsEnabled() is true, it schedules a news
 * refresh for $category on the news view model's scope. No exception handling is present.
 */
package app.screens;

import app.settings.FeatureFlags;
import app.ui.NewsRefreshCoroutineKt;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.fragment.NewsViewModel;

public final class LoadNewsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final NewMainActivity this$0;
    /**
     * Category passed through unchanged to newsRefreshCoroutine; it is copied into a final local
     * below so the lambda can capture it.
     */
    public final int $category;

    public LoadNewsAction(NewMainActivity newMainActivity, int category, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = newMainActivity;
        $category = category;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadNewsAction(this$0, $category, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadNewsAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var newMainActivity = this$0;
        newMainActivity.getClass();
        var scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(newMainActivity);
        // The icon reload is scheduled before the flag check, so it runs even when news is
        // disabled.
        androidx.work.impl.utils.i_2.X(scope, null, 0, new CancelNewMainRequestsAction(newMainActivity, null), 3);
        if (FeatureFlags.isNewsEnabled()) {
            final NewsViewModel newsViewModel = newMainActivity.getNewsViewModel();
            final var category = $category;
            // The refresh is given the view model's scope rather than the activity's lifecycle
            // scope, and it receives the lambda's own continuation c, not this coroutine's.
            androidx.work.impl.utils.i_2.X(androidx.lifecycle.ViewModelKt.getViewModelScope(newsViewModel), null, 0, (s, c) -> NewsRefreshCoroutineKt.newsRefreshCoroutine(newsViewModel, category, c), 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}

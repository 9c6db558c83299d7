package app.screens;

import app.ui.NewsRefreshCoroutine;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.fragment.NewsViewModel;

/**
 * Launches the icon refresh on the activity's scope and, when news is enabled, refreshes news for
 * the given category.
 */
public final class LoadNewsAction extends h2.i_2 implements m2.p_2 {
    public final NewMainActivity this$0;
    public final int $category;

    public LoadNewsAction(NewMainActivity newMainActivity, int category, f2.f_2 continuation) {
        this$0 = newMainActivity;
        $category = category;
        super(2, continuation);
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new LoadNewsAction(this$0, $category, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadNewsAction) create(p1, (f2.f_2) p2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        g2.a_2 coroutineSuspended = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        var newMainActivity = this$0;
        newMainActivity.getClass();
        var scope = v2.f0.s(newMainActivity);
        // Launched, not awaited, so the icon refresh runs apart from the news refresh below.
        androidx.work.impl.utils.i_2.X(scope, null, 0, new CancelNewMainRequestsAction(newMainActivity, null), 3);
        // With newsEnabled false only icons refresh and category goes unused.
        if (App.newsEnabled) {
            final NewsViewModel newsViewModel = newMainActivity.getNewsViewModel();
            final var category = $category;
            androidx.work.impl.utils.i_2.X(androidx.lifecycle.e1_2.a(newsViewModel), null, 0, new NewsRefreshCoroutine(newsViewModel, category, null), 3);
        }
        return b2.n_2.a;
    }
}

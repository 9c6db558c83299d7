/*
 * Shows the trip history screen in a FastPayActivity as a coroutine body. invokeSuspend marks
 * tripsHistoryScreen as current and stores a new TripsListFragment on the activity. It passes that
 * fragment, the content container id and the tag "trips_list_fragment" to an object built from the
 * support fragment manager, then shows the back button and sets the app bar title. create makes a
 * fresh instance per launch holding the same activity.
 */
package app.screens;

import net.payiq.ekarta.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.TripsListFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ru.cyvezo.transport.activity.FastPayActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OpenTripsHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FastPayActivity activity;

    public OpenTripsHistoryCoroutine(FastPayActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new OpenTripsHistoryCoroutine(this.activity, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OpenTripsHistoryCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0($result);
        // Recorded outside the try, so the screen counts as current even when the fragment steps
        // below throw.
        activity.setCurrentScreen(activity.tripsHistoryScreen, null);
        try {
            activity.tripsListFragment = new TripsListFragment();
            final androidx.fragment.app.FragmentManager beginTransaction = activity.getSupportFragmentManager();
            beginTransaction.getClass();
            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(beginTransaction);

            // Unlike the payment screen, the animation pair is fixed: slide in from the top, with
            // without_anim as the second resource.
            transaction.e(R.anim.fragment_transition_slide_in_top, R.anim.fragment_transition_without_anim);

            TripsListFragment tripsListFragment = activity.tripsListFragment;
            androidx.work.impl.utils.futures.a_2.m(tripsListFragment);
            transaction.d(ru.rustore.geo.R.id.content, tripsListFragment, "trips_list_fragment");
            transaction.g(false);
            activity.setBackButtonVisible(true);
            String title = activity.getString(R.string.appBarTitleTripsHistory);
            activity.updateAppBar(title, null, false);
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}

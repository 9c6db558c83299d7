/*
 * Shows a fresh VirtualCardsListFragment in a CardWidgetShortcutConfigureActivity and resets its
 * toolbar, finishing in one step without suspending. invoke creates a new instance bound to the
 * same activity and flag, then runs invokeSuspend at once. The new fragment is stored in
 * activity.cardListFragment before the fragment transaction is built. Any exception in the
 * sequence is dropped, so a failure part way leaves the later steps undone.
 */
package app.screens;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity;

import app.ui.VirtualCardsListFragment;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowCardListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CardWidgetShortcutConfigureActivity activity;
    public final boolean slideInRight;

    /**
     * slideInRight chooses the second animation resource passed to the transaction; the first is
     * always the no-animation resource.
     */
    public ShowCardListCoroutine(CardWidgetShortcutConfigureActivity activity, boolean slideInRight, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.slideInRight = slideInRight;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowCardListCoroutine(activity, slideInRight, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowCardListCoroutine coroutine =
                (ShowCardListCoroutine)
                        create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CardWidgetShortcutConfigureActivity activity = this.activity;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        try {
            // Each run replaces whatever cardListFragment held with a newly built instance instead
            // of reusing the old one.
            activity.cardListFragment = new VirtualCardsListFragment();
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            // Example: with slideInRight true, fragment_transition_without_anim then
            // fragment_transition_slide_in_right are passed; with false, the no-animation resource
            // is passed twice.
            transaction.e(
                    R.anim.fragment_transition_without_anim,
                    slideInRight
                            ? R.anim.fragment_transition_slide_in_right
                            : R.anim.fragment_transition_without_anim);
            VirtualCardsListFragment fragment = activity.cardListFragment;
            androidx.work.impl.utils.futures.a_2.m(fragment);
            // The fragment goes into the content container under the tag card_list_fragment.
            transaction.d(ru.rustore.geo.R.id.content, fragment,
                    "card_list_fragment");
            transaction.g(false);
            // The up arrow is turned off only when the activity has an action bar; without one
            // this step is skipped and the toolbar update still runs.
            if (activity.getSupportActionBar() != null) {
                androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
                androidx.work.impl.utils.futures.a_2.m(actionBar);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            String title = activity.getString(R.string.cardWidgetConfigSelectCardTitle);
            androidx.work.impl.utils.futures.a_2.o(title, "getString(...)");
            activity.updateToolbar(title, activity.getDefaultSubtitle());
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that shows the card list step of the widget configuration screen. It creates a
 * VirtualCardsListFragment and keeps it in the activity's cardListFragment field. It commits the
 * fragment into the content container under the tag card_list_fragment, hides the up arrow, and
 * sets the toolbar to the select-card title with the activity's current subtitle.
 * SectorListFragmentAction is its counterpart for the sector step. Every step runs inside one try,
 * so an exception at any point leaves the later steps undone, such as the title change. The method
 * still returns Unit.
 */
package app.screens;

import java.util.Objects;

import net.payiq.ekarta.R;

import app.ui.VirtualCardsListFragment;

import ru.cyvezo.transport.activity.CardWidgetConfigureActivity;

public final class CardListFragmentAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CardWidgetConfigureActivity this$0;
    /**
     * Only the second animation resource depends on this flag: true picks slide-in-right, false
     * uses no animation.
     */
    public final boolean $ltr;

    public CardListFragmentAction(CardWidgetConfigureActivity cardWidgetConfigureActivity, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = cardWidgetConfigureActivity;
        $ltr = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CardListFragmentAction(this$0, $ltr, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CardListFragmentAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        var cardWidgetConfigureActivity = this$0;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        try {
            // The fragment is stored on the activity before the transaction, so the field and the
            // fragment committed below are the same instance; any earlier value of the field is
            // overwritten.
            cardWidgetConfigureActivity.cardListFragment = new VirtualCardsListFragment();
            var fragmentManager = cardWidgetConfigureActivity.getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            var res1 = R.anim.fragment_transition_without_anim;
            // Example: with $ltr true the pair passed on is (without_anim, slide_in_right); with
            // $ltr false both resources are without_anim.
            var res2 = $ltr ? R.anim.fragment_transition_slide_in_right : R.anim.fragment_transition_without_anim;
            transaction.e(res1, res2);
            var cardListFragment = cardWidgetConfigureActivity.cardListFragment;
            androidx.work.impl.utils.futures.a_2.m(cardListFragment);
            transaction.d(ru.rustore.geo.R.id.content, cardListFragment, "card_list_fragment");
            transaction.g(false);
            // The action bar is checked first because the activity may have none. The up arrow is
            // disabled on this step, while the sector step enables it.
            if (cardWidgetConfigureActivity.getSupportActionBar() != null) {
                var actionBar = cardWidgetConfigureActivity.getSupportActionBar();
                androidx.work.impl.utils.futures.a_2.m(actionBar);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            var resStr = cardWidgetConfigureActivity.getString(R.string.cardWidgetConfigSelectCardTitle);
            androidx.work.impl.utils.futures.a_2.o(resStr, "getString(...)");
            cardWidgetConfigureActivity.setToolbarTexts(resStr, cardWidgetConfigureActivity.subtitle);
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

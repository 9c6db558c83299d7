/*
 * Coroutine body that shows the sector selection step of the widget configuration screen for a
 * given list of sectors. It builds a VirtualCardsFragment2 from $sectors and stores it in the
 * activity's dialogFragment field. It commits the fragment into the content container under the
 * tag sector_list_fragment with a slide-in-left animation. It then enables the up arrow and sets
 * the toolbar to the select-sector title, with the masked selected card number as subtitle. All
 * steps share one try, so an exception skips the remaining ones and is discarded.
 */
package app.screens;

import java.util.List;
import java.util.Objects;

import net.payiq.ekarta.R;

import app.settings.SettingsStore;
import app.ui.VirtualCardsFragment2;

import ru.cyvezo.transport.activity.CardWidgetConfigureActivity;

public final class SectorListFragmentAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CardWidgetConfigureActivity this$0;
    /**
     * Raw List that is handed unchanged to the fragment constructor; create passes the same
     * reference to each new instance.
     */
    public final List $sectors;

    public SectorListFragmentAction(CardWidgetConfigureActivity cardWidgetConfigureActivity, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this$0 = cardWidgetConfigureActivity;
        $sectors = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SectorListFragmentAction(this$0, $sectors, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SectorListFragmentAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        var cardWidgetConfigureActivity = this$0;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        try {
            cardWidgetConfigureActivity.dialogFragment = new VirtualCardsFragment2($sectors);
            var fragmentManager = cardWidgetConfigureActivity.getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            // Unlike CardListFragmentAction, the animation pair here is fixed: slide_in_left
            // first, then without_anim.
            var res1 = R.anim.fragment_transition_slide_in_left;
            var res2 = R.anim.fragment_transition_without_anim;
            transaction.e(res1, res2);
            var dialogFragment = cardWidgetConfigureActivity.dialogFragment;
            androidx.work.impl.utils.futures.a_2.m(dialogFragment);
            transaction.d(ru.rustore.geo.R.id.content, dialogFragment, "sector_list_fragment");
            transaction.g(false);
            if (cardWidgetConfigureActivity.getSupportActionBar() != null) {
                var actionBar = cardWidgetConfigureActivity.getSupportActionBar();
                androidx.work.impl.utils.futures.a_2.m(actionBar);
                // The up arrow is enabled on this step, whereas the card list step disables it.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            var resStr = cardWidgetConfigureActivity.getString(R.string.cardWidgetConfigSelectSectorTitle);
            androidx.work.impl.utils.futures.a_2.o(resStr, "getString(...)");
            // The subtitle comes from getSelectedCardNumber() passed through maskString with
            // false, not from the activity's subtitle field that the card step uses.
            cardWidgetConfigureActivity.setToolbarTexts(resStr, SettingsStore.maskString(cardWidgetConfigureActivity.getSelectedCardNumber(), false));
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

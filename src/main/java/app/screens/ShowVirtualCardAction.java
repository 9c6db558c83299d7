/*
 * Coroutine body that switches a FastPayActivity to its virtual card screen. First, outside any
 * try, it hides the bottom panel and keyboard, removes the current fragment and turns on overlay
 * mode, so a failure there reaches the caller. Then it builds a VirtualCardFragment2 and keeps it
 * in virtualCardFragment. It commits that fragment into the content container under the tag
 * virtual_card_fragment, disables the menu, sets the app bar title and updates widgets.
 * FastPayResetAction turns overlay mode back off.
 */
package app.screens;

import android.view.View;

import java.util.Objects;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import app.ui.VirtualCardFragment2;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.activity.FastPayActivity;

public final class ShowVirtualCardAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FastPayActivity $fpa;
    public final boolean $deferred;
    public final boolean $toNative;
    public final String $id;
    public final boolean $sign;
    public final boolean $animate;

    public ShowVirtualCardAction(FastPayActivity fastPayActivity, boolean z, boolean z2, String str, boolean z3, boolean z4, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        $fpa = fastPayActivity;
        $deferred = z;
        $toNative = z2;
        $id = str;
        $sign = z3;
        $animate = z4;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowVirtualCardAction($fpa, $deferred, $toNative, $id, $sign, $animate, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowVirtualCardAction) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(p1);
        FastPayActivity fastPayActivity = $fpa;
        fastPayActivity.getBottomPanel().setVisibility(View.GONE);
        fastPayActivity.hideKeyboard();
        fastPayActivity.removeFragment(fastPayActivity.getCurrentFragment(), null);
        fastPayActivity.setOverlayMode(true);
        try {
            var deferred = $deferred;
            var toNative = $toNative;
            var id = $id;
            var sign = $sign;
            var flag = fastPayActivity.fastPayFlag;
            // The constructor order differs from the field order: the id comes first, then
            // deferred, toNative and sign. The activity's fastPayFlag is read when this runs
            // rather than captured at construction.
            fastPayActivity.virtualCardFragment = new VirtualCardFragment2(id, deferred, toNative, sign, flag);
            var fragmentManager = fastPayActivity.getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            var animate = $animate;
            // Example: $animate true gives (without_anim, without_anim), while false gives
            // (slide_in_top, slide_in_bottom). So the slides are used only when $animate is false.
            var res1 = animate ? R.anim.fragment_transition_without_anim : R.anim.fragment_transition_slide_in_top;
            var res2 = !animate ? R.anim.fragment_transition_slide_in_bottom : R.anim.fragment_transition_without_anim;
            transaction.e(res1, res2);
            var virtualCardFragment = fastPayActivity.virtualCardFragment;
            androidx.work.impl.utils.futures.a_2.m(virtualCardFragment);
            transaction.d(ru.rustore.geo.R.id.content, virtualCardFragment, "virtual_card_fragment");
            transaction.g(false);
            // These steps follow the transaction in the same try. If building or committing the
            // fragment throws, the menu stays enabled, the title is unchanged and widgets are not
            // updated, while overlay mode is already on.
            fastPayActivity.setMenuEnabled(false);
            var resStr = fastPayActivity.getString(R.string.appBarTitleVirtualCard);
            androidx.work.impl.utils.futures.a_2.o(resStr, "getString(...)");
            fastPayActivity.setAppBarTitle(resStr);
            AppHelper helper = App.lifecycleTracker;
            // updateWidgets is called statically; the helper local read from App.lifecycleTracker
            // takes no part in the call.
            AppHelper.updateWidgets();
        } catch (Exception e) {
        }
        return kotlin.Unit.INSTANCE;
    }
}

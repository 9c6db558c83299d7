/*
 * Coroutine body that always builds a new ChangeRateFragment, stores it on FastPayActivity and
 * replaces the content container with it under the tag change_rate_fragment. Unlike the balance
 * and operations-list screens, nothing is reused, so isBack only changes the animations.
 * Afterwards it shows the back button and sets the change-operation title with no subtitle.
 */
package app.screens;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.FastPayActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.ChangeRateFragment;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ShowChangeRateFragment extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FastPayActivity activity;

    /**
     * Only read when choosing animations; it has no effect on which fragment is shown.
     */
    public final boolean isBack;

    public ShowChangeRateFragment(FastPayActivity fastPayActivity, boolean back, Continuation continuation) {
        super(2, continuation);
        this.activity = fastPayActivity;
        this.isBack = back;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowChangeRateFragment(this.activity, this.isBack, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowChangeRateFragment) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        FastPayActivity fastPayActivity = this.activity;
        // Selects fastPayToolbar, as the balance screen does.
        fastPayActivity.applyToolbarMode(fastPayActivity.fastPayToolbar, null);
        ru.cyvezo.transport.activity.FastPayActivity fastPayActivity2 = this.activity;
        // The field is overwritten on every run, so the activity stops referring to any earlier
        // change-rate instance.
        fastPayActivity2.changeRateFragment = new ChangeRateFragment();
        FragmentManager fragmentManager = fastPayActivity2.getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        boolean back = this.isBack;
        // Forward (isBack false): enter slides in from the left, exit has no animation. Back:
        // enter has no animation, exit slides in from the right.
        backStackRecord.setCustomAnimations(!back ? R.anim.fragment_transition_slide_in_left : R.anim.fragment_transition_without_anim, back ? R.anim.fragment_transition_slide_in_right : R.anim.fragment_transition_without_anim);
        backStackRecord.replace(ru.rustore.geo.R.id.content, fastPayActivity2.changeRateFragment, "change_rate_fragment");
        backStackRecord.commit();
        // The back button is made visible on both the forward and the back path.
        fastPayActivity2.setBackVisible(true);
        String string = fastPayActivity2.getString(R.string.appBarTitleOperationChange);
        androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
        fastPayActivity2.setTitleAndSubtitle(string, null, false);
        return Unit.INSTANCE;
    }
}

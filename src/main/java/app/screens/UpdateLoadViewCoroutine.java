/*
 * Coroutine body that shows a loading overlay on a TransportCardFragment, choosing between
 * loadViewBlue and loadView and hiding the other. It first sets skipNavigation to true, the field
 * HideLoadViewCoroutine later clears. invoke creates a fresh instance via create, keeping the
 * fragment and the $showBlueView flag, and runs invokeSuspend directly without suspending.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateLoadViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TransportCardFragment owner;
    /**
     * Set at construction and copied into every instance create makes; a true value forces the
     * plain loadView even when a child fragment is visible.
     */
    public final boolean $showBlueView;

    public UpdateLoadViewCoroutine(TransportCardFragment transportCardFragment, boolean showBlueView, Continuation continuation) {
        super(2, continuation);
        this.owner = transportCardFragment;
        this.$showBlueView = showBlueView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateLoadViewCoroutine(this.owner, this.$showBlueView, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UpdateLoadViewCoroutine coroutine = (UpdateLoadViewCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        TransportCardFragment transportCardFragment = this.owner;
        // Set before any view is touched, so it stays true even if a missing view makes the method
        // throw.
        transportCardFragment.skipNavigation = true;
        // the blue loader is used only over a visible child fragment and when the flag is off
        Fragment fragment = transportCardFragment.transferFragment;
        // The seven child fragments are tested in the order transfer, card select, card details,
        // operation, recovery, pin, settings, stopping at the first visible one. Example:
        // cardSelectFragment visible and $showBlueView false gives loadViewBlue VISIBLE and
        // loadView GONE; the same fragment with $showBlueView true, or no visible child, gives
        // loadView VISIBLE and loadViewBlue GONE.
        if (((fragment != null && fragment.isVisible()) || (((fragment = transportCardFragment.cardSelectFragment) != null && fragment.isVisible()) || (((fragment = transportCardFragment.cardDetailsFragment) != null && fragment.isVisible()) || (((fragment = transportCardFragment.operationFragment) != null && fragment.isVisible()) || (((fragment = transportCardFragment.recoveryFragment) != null && fragment.isVisible()) || (((fragment = transportCardFragment.pinFragment) != null && fragment.isVisible()) || ((fragment = transportCardFragment.settingsFragment) != null && fragment.isVisible()))))))) && !this.$showBlueView) {
            View loadViewBlue = transportCardFragment.loadViewBlue;
            // A null view ends the method with a throw; when loadViewBlue is set but loadView is
            // null, the blue view is already visible at that point.
            if (loadViewBlue != null) {
                loadViewBlue.setVisibility(View.VISIBLE);
                View loadView = transportCardFragment.loadView;
                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
                a_2.X("loadView");
                throw null;
            }
            a_2.X("loadViewBlue");
            throw null;
        }
        View loadView = transportCardFragment.loadView;
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
            View loadViewBlue = transportCardFragment.loadViewBlue;
            if (loadViewBlue != null) {
                loadViewBlue.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
            a_2.X("loadViewBlue");
            throw null;
        }
        a_2.X("loadView");
        throw null;
    }
}

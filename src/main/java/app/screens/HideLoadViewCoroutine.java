/*
 * Coroutine body that ends the loading state of a TransportCardFragment: it clears skipNavigation
 * and sets both loading views, loadView and loadViewBlue, to GONE. invoke creates a fresh instance
 * via create and calls invokeSuspend directly, which returns without suspending.
 */
package app.screens;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideLoadViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TransportCardFragment owner;

    public HideLoadViewCoroutine(TransportCardFragment transportCardFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = transportCardFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideLoadViewCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideLoadViewCoroutine coroutine = (HideLoadViewCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        TransportCardFragment transportCardFragment = this.owner;
        // The flag is cleared before the view checks, so it is false even when a missing view
        // makes the method throw; UpdateLoadViewCoroutine sets the same field to true.
        transportCardFragment.skipNavigation = false;
        View loadView = transportCardFragment.loadView;
        // If loadView is null nothing is hidden; if only loadViewBlue is null, loadView is already
        // GONE when the method throws.
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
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

/*
 * Runs a coroutine body that asks the view model's virtual card worker to select the card with the
 * stored id, then completes with Unit. create binds a fresh copy of the lambda to a new
 * continuation. invoke builds that copy and runs its body at once, returning Unit.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;

public final class SelectCardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String cardId;
    public final VirtualCardViewModel viewModel;

    public SelectCardCoroutine(VirtualCardViewModel viewModel, String id, Continuation action) {
        super(2, action);
        this.viewModel = viewModel;
        this.cardId = id;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        // The body has no suspension point, so it finishes within one invokeSuspend call. An
        // exception from selectCard propagates out of invokeSuspend and invoke.
        viewModel.appServices.virtualCipurseCardWorker.selectCard(cardId);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SelectCardCoroutine(viewModel, cardId, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument is cast to CoroutineScope but not used afterwards, and the second
        // must be a Continuation.
        SelectCardCoroutine selectCardCoroutine = (SelectCardCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        selectCardCoroutine.invokeSuspend(unit);
        return unit;
    }
}

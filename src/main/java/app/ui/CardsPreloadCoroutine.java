/*
 * Coroutine body that asks the view model's card worker, reached through appServices, to preload
 * cards. It catches any Exception so the launching scope always sees a normal completion. It has
 * no suspension point, so invoke runs the body once and returns Unit.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;

public final class CardsPreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;

    public CardsPreloadCoroutine(VirtualCardViewModel virtualCardViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets its own instance bound to the same view model.
        return new CardsPreloadCoroutine(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CardsPreloadCoroutine cardsPreloadCoroutine = (CardsPreloadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cardsPreloadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        // A failed preload ends the same way as a successful one: Unit is returned and nothing is
        // reported to the caller.
        try {
            VirtualCardViewModel virtualCardViewModel = this.viewModel;
            virtualCardViewModel.appServices.virtualCipurseCardWorker.cardsPreload();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}

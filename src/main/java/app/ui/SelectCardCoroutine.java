package app.ui;

import androidx.work.impl.utils.i_2;

import app.base.Unit;
import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import app.functions.SuspendFunction2;
import app.intrinsics.CoroutineSingletons;
import app.jobs.CoroutineScope;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;

/**
 * Suspend lambda that selects one card through the view model's card manager. It captures the view
 * model and the card id, not the selected result.
 */
public final class SelectCardCoroutine extends ArityLambda implements SuspendFunction2 {
    public final String cardId;
    public final VirtualCardViewModel viewModel;

    public SelectCardCoroutine(VirtualCardViewModel viewModel, String id, Continuation2 action) {
        super(2, action);
        this.viewModel = viewModel;
        this.cardId = id;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        viewModel.appServices.cardManager.selectCard(cardId);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        // The value argument is ignored. Every call gets a fresh instance that holds the same view
        // model and card id.
        return new SelectCardCoroutine(viewModel, cardId, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Builds a new instance and runs it straight away. The result is always Unit, whatever
        // selectCard does.
        SelectCardCoroutine selectCardCoroutine = (SelectCardCoroutine) create((CoroutineScope) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        selectCardCoroutine.invokeSuspend(unit);
        return unit;
    }
}

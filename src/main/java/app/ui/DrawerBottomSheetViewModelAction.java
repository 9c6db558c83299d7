package app.ui;

import core.Unit;
import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import app.jobs.CoroutineScope;
import app.sync2.InfoRepository;

/**
 * Two-argument suspend lambda that reads the documents text from InfoRepository into the view
 * model's subtitle. It completes without suspending.
 */
public final class DrawerBottomSheetViewModelAction extends ArityLambda implements SuspendFunction2 {
    public final ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel viewModel;

    public DrawerBottomSheetViewModelAction(ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel drawerBottomSheetFragmentViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = drawerBottomSheetFragmentViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new DrawerBottomSheetViewModelAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the same view model, so no state
        // carries between runs. Unit is returned directly because the body never suspends.
        DrawerBottomSheetViewModelAction drawerSheetDialogImpl1 = (DrawerBottomSheetViewModelAction) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        drawerSheetDialogImpl1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel drawerBottomSheetFragmentViewModel = this.viewModel;
        androidx.lifecycle.j0_2 a_2Var = drawerBottomSheetFragmentViewModel.subtitle;
        // Fails on a missing repository before the static call
        drawerBottomSheetFragmentViewModel.dataHolder.repository.getClass();
        a_2Var.k(InfoRepository.getDocumentsText());
        return Unit.INSTANCE;
    }
}

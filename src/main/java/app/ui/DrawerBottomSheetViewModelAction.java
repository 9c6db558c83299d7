/*
 * A two-argument coroutine body that copies the documents text from the static
 * InfoRepository.getDocumentsText into the subtitle holder of the view model it was built with.
 * create makes a new instance for each continuation, and invoke builds one and runs its body once.
 * invokeSuspend does all the work and returns Unit without suspending.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.sync2.InfoRepository;

public final class DrawerBottomSheetViewModelAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The captured view model; create hands it on to every new instance.
     */
    public final ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel viewModel;

    public DrawerBottomSheetViewModelAction(ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel drawerBottomSheetFragmentViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = drawerBottomSheetFragmentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawerBottomSheetViewModelAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance per call keeps coroutine state unshared. The value from invokeSuspend
        // is dropped and Unit returned, since the body always finishes with Unit.
        DrawerBottomSheetViewModelAction drawerSheetDialogImpl1 = (DrawerBottomSheetViewModelAction) create((CoroutineScope) obj, (Continuation) obj2);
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
        drawerBottomSheetFragmentViewModel.cityExport.infoRepository.getClass();
        a_2Var.k(InfoRepository.getDocumentsText());
        return Unit.INSTANCE;
    }
}

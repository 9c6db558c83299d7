/*
 * Coroutine body that copies the company contact from InfoRepository into the drawer view model's
 * title holder. invoke builds a fresh instance for the given scope and continuation and runs
 * invokeSuspend at once with Unit. It never suspends and always returns Unit.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.sync2.InfoRepository;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import ru.cyvezo.transport.fragment.DrawerBottomSheetFragmentViewModel;

public final class DrawerStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DrawerBottomSheetFragmentViewModel viewModel;

    /**
     * Arity 2 matches Function2 (scope, continuation).
     */
    public DrawerStateContinuation(DrawerBottomSheetFragmentViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; only the view model is carried into the new instance.
        return new DrawerStateContinuation(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        final Continuation c = (Continuation) continuation;
        // The scope must be a CoroutineScope, or this cast throws ClassCastException.
        DrawerStateContinuation lambda = (DrawerStateContinuation) create((CoroutineScope) scope, c);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        DrawerBottomSheetFragmentViewModel viewModel = this.viewModel;
        androidx.lifecycle.j0_2 title = viewModel.title;
        // The getClass() call throws NullPointerException if cityExport, infoRepository or
        // infoHelper is null. getCompanyContact itself is static.
        viewModel.cityExport.infoRepository.infoHelper.getClass();
        title.k(InfoRepository.getCompanyContact());
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that sets the FAQ view model's pageSize holder to a visibility value chosen by
 * the feedback feature flag. It runs without suspending; invoke creates a new instance and runs it
 * once, returning Unit.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.settings.FeatureFlags;

import ru.cyvezo.transport.fragment.FaqFragmentViewModel;

public final class FaqVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaqFragmentViewModel viewModel;

    public FaqVisibilityCoroutine(FaqFragmentViewModel faqFragmentViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = faqFragmentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets its own instance bound to the same view model.
        return new FaqVisibilityCoroutine(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FaqVisibilityCoroutine faqVisibilityCoroutine = (FaqVisibilityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        faqVisibilityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        androidx.lifecycle.j0_2 liveData = this.viewModel.pageSize;
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        // 0 and 8 are the values of View.VISIBLE and View.GONE, so an enabled feedback flag yields
        // 0 and a disabled one yields 8; boxed Integers are passed, as the holder takes an object.
        liveData.k(FeatureFlags.isFeedbackEnabled() ? new Integer(0) : new Integer(8));
        return Unit.INSTANCE;
    }
}

package app.ui;

import androidx.work.impl.utils.i_2;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import functions.SuspendFunction2;
import intrinsics.CoroutineSingletons;
import app.jobs.CoroutineScope;
import runtime.Unit;
import app.settings.FeatureFlags;

import ru.cyvezo.transport.fragment.FaqFragmentViewModel;

/**
 * Sets the FAQ view model's pageSize live data from the feedback feature flag.
 */
public final class FaqVisibilityCoroutine extends ArityLambda implements SuspendFunction2 {
    public final FaqFragmentViewModel viewModel;

    public FaqVisibilityCoroutine(FaqFragmentViewModel faqFragmentViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = faqFragmentViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new FaqVisibilityCoroutine(this.viewModel, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        FaqVisibilityCoroutine faqVisibilityCoroutine = (FaqVisibilityCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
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
        // 0 and 8 are View.VISIBLE and View.GONE: visible when feedback is enabled, gone
        // otherwise.
        liveData.k(FeatureFlags.isFeedbackEnabled() ? new Integer(0) : new Integer(8));
        return Unit.INSTANCE;
    }
}

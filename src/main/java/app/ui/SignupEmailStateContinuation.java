/*
 * Coroutine body that fills the signup-email view model's email holder with the e-mail saved in
 * SettingsStore. invoke builds a fresh instance for the given scope and continuation and runs
 * invokeSuspend right away. It never suspends and always returns Unit.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.settings.Settings;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel;

public final class SignupEmailStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignupEmailFragmentViewModel viewModel;

    public SignupEmailStateContinuation(SignupEmailFragmentViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; only the view model carries over.
        return new SignupEmailStateContinuation(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SignupEmailStateContinuation lambda = (SignupEmailStateContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);
        // Any Exception is swallowed and the email keeps its previous value. For example,
        // MutableLiveData.setValue throws IllegalStateException when called off the main thread.
        try {
            androidx.lifecycle.MutableLiveData email = SignupEmailStateContinuation.this.viewModel.email;
            SettingsStore lock = Settings.lock;
            email.setValue(SettingsStore.getEmail());
        } catch (Exception exception_ignored) {
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that copies the email held by SettingsStore into the emailLiveData of a
 * SignupConfirmFragmentViewModel. invoke builds a fresh instance bound to the given continuation
 * and runs invokeSuspend once. That run does not suspend and returns Unit.
 */
package app.ui;

import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel;

import app.settings.Settings;
import app.settings.SettingsStore;

public final class SignupConfirmStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SignupConfirmFragmentViewModel viewModel;

    public SignupConfirmStateUpdater(SignupConfirmFragmentViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create copies only the view model, so each run reads the email from SettingsStore anew
        // at that time.
        return new SignupConfirmStateUpdater(viewModel, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SignupConfirmStateUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        SignupConfirmFragmentViewModel viewModel = this.viewModel;

        try {
            androidx.lifecycle.MutableLiveData<String> emailLiveData = viewModel.emailLiveData;
            SettingsStore store = Settings.lock;
            String email = SettingsStore.getEmail();
            // LiveData.setValue must run on the main thread, so this job needs a main dispatcher.
            // An exception from the read or from setValue is caught, and emailLiveData then keeps
            // its previous value.
            emailLiveData.setValue(email);
        } catch (Exception unused) {
        }

        return kotlin.Unit.INSTANCE;

    }
}

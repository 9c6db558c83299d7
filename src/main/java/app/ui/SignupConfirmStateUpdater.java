package app.ui;

import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel;

import app.settings.Settings;
import app.settings.SettingsStore;

/**
 * Coroutine body that copies the stored email into emailLiveData.
 */
public final class SignupConfirmStateUpdater extends h2.i_2 implements m2.p_2 {
    public final SignupConfirmFragmentViewModel viewModel;

    public SignupConfirmStateUpdater(SignupConfirmFragmentViewModel viewModel, f2.f_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new SignupConfirmStateUpdater(viewModel, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SignupConfirmStateUpdater) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        SignupConfirmFragmentViewModel viewModel = this.viewModel;

        // An exception while reading the email is swallowed. emailLiveData keeps its previous
        // value and the body still completes normally.
        try {
            androidx.lifecycle.j0_2 emailLiveData = viewModel.emailLiveData;
            SettingsStore store = Settings.lock;
            String email = SettingsStore.getEmail();
            emailLiveData.k(email);
        } catch (Exception unused) {
        }

        return b2.n_2.a;

    }
}

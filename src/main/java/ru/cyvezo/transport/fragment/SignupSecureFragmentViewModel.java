/*
 * Checks once, when constructed, whether biometric authentication can be used, for the signup
 * security screen. canAuthenticate returning 0 (BiometricManager.BIOMETRIC_SUCCESS) sets
 * biometricAvailable to true, and any other result sets it to false. The check runs only in the
 * constructor, so the value is not refreshed if device settings change later.
 */
package ru.cyvezo.transport.fragment;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.WorkerContainer;

public final class SignupSecureFragmentViewModel extends ViewModel {
    public final MutableLiveData pinEnabled = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData biometricAvailable = new MutableLiveData(Boolean.FALSE);

    public SignupSecureFragmentViewModel(WorkerContainer workerContainer) {
        this.pinEnabled.setValue(true);
        MutableLiveData biometric = this.biometricAvailable;
        // Queries BiometricManager through the application context from App.lifecycleTracker, not
        // an Activity.
        biometric.setValue(BiometricManager.from(App.lifecycleTracker.getAppContext()).canAuthenticate() == 0);
        this.pinEnabled.setValue(false);
    }
}

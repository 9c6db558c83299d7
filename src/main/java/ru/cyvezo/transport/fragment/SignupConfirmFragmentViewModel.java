/*
 * Holds the signup confirmation screen's observable state and starts a coroutine that drives it.
 * The constructor stores the worker container and then launches SignupConfirmStateUpdater in the
 * view model scope, passing this instance so that coroutine can reach the public LiveData fields.
 * The coroutine is cancelled when the view model is cleared. Fields start at FALSE, an empty
 * string, zero, or the big registration logo with its layout fractions. state, events,
 * errorBubbleLive and serverErrorLive start with no value, so observers see null until they are
 * set.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.cyvezo.transport.R;
import ru.cyvezo.transport.WorkerContainer;

import app.ui.SignupConfirmStateUpdater;

public final class SignupConfirmFragmentViewModel extends ViewModel {
    public final MutableLiveData state = new MutableLiveData();
    public final MutableLiveData isLoading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isSubmitting = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData text = new MutableLiveData("");
    public final MutableLiveData count = new MutableLiveData(0);
    public final MutableLiveData logoDrawableRes = new MutableLiveData(R.drawable.logo_registration_big);
    public final MutableLiveData logoWidthRes = new MutableLiveData(R.dimen.signupBigLogoWidthPercent);
    /**
     * Of the logo fields, only the top fraction has a declared type; 0.3 and 0.4 are plain Float
     * fractions paired with the big logo resources.
     */
    public final MutableLiveData<Float> logoTopPercent = new MutableLiveData<>(0.3F);
    public final MutableLiveData logoAreaPercent = new MutableLiveData(0.4F);
    public final MutableLiveData logoVisibility = new MutableLiveData(0);
    public final MutableLiveData isVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isEnabled = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData events = new MutableLiveData();
    public final MutableLiveData<String> emailLiveData = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> siginupLoadLive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> signupErrorLive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> successConfirmLive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> isErrorAuth = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> requestInProgress = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> codeComplete = new MutableLiveData<>(Boolean.FALSE);
    /**
     * The only typed field with no initial value, so it reads null until an error code is posted.
     */
    public final MutableLiveData<Integer> serverErrorLive = new MutableLiveData<>();
    public final MutableLiveData errorBubbleLive = new MutableLiveData();
    public final WorkerContainer workerContainer;

    public SignupConfirmFragmentViewModel(WorkerContainer workerContainer) {
        this.workerContainer = workerContainer;
        // workerContainer is assigned before the launch, so the coroutine, which receives this
        // instance, finds it already set. CoroutineStart.DEFAULT schedules the coroutine
        // immediately rather than waiting for a caller to start it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignupConfirmStateUpdater(this, null));
    }
}

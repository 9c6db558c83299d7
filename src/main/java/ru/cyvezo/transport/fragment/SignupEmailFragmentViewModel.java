/*
 * Holds the signup email screen's observable state and starts the coroutine that updates it. The
 * constructor stores the worker container and launches SignupEmailStateContinuation in the view
 * model scope, handing it this instance so it can write the public fields. The coroutine ends when
 * the view model is cleared. Untyped fields (state, isSent, email and others) sit beside typed
 * Boolean flags such as codeSent, emailValid and offerAccepted. Every field starts at FALSE, an
 * empty string, zero or the big registration logo values, except state and errorEvent, which start
 * null.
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

import app.ui.SignupEmailStateContinuation;

public final class SignupEmailFragmentViewModel extends ViewModel {
    public final MutableLiveData isProcessing = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData state = new MutableLiveData();
    public final MutableLiveData isSent = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isValid = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData isFocused = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData email = new MutableLiveData("");
    /**
     * Starts at 0; it is an untyped LiveData, so any value type can be posted to it.
     */
    public final MutableLiveData errorCount = new MutableLiveData(0);
    public final MutableLiveData logoDrawableRes = new MutableLiveData(R.drawable.logo_registration_big);
    public final MutableLiveData logoWidthRes = new MutableLiveData(R.dimen.signupBigLogoWidthPercent);
    public final MutableLiveData<Float> logoTopPercent = new MutableLiveData<>(0.3F);
    public final MutableLiveData logoAreaPercent = new MutableLiveData(0.4F);
    public final MutableLiveData logoVisibility = new MutableLiveData(0);
    public final MutableLiveData isVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> emailBusy = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> codeSent = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> emailValid = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> emailError = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Starts FALSE, so the offer counts as not accepted until something sets it.
     */
    public final MutableLiveData<Boolean> offerAccepted = new MutableLiveData<>(Boolean.FALSE);
    /** The code was asked for with the offer not accepted. */
    public final MutableLiveData<Boolean> offerError = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> signupResult = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData errorEvent = new MutableLiveData();
    public final WorkerContainer workerContainer;

    public SignupEmailFragmentViewModel(WorkerContainer workerContainer) {
        this.workerContainer = workerContainer;
        // The assignment comes first because the launched coroutine receives this instance and may
        // read workerContainer as soon as it is scheduled; the default start schedules it
        // immediately.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignupEmailStateContinuation(this, null));
    }
}

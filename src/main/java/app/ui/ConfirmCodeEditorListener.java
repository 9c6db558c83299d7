/*
 * Handles the editor action from a confirmation-code field for one of two fragments, chosen by
 * kind: 0 for the email edit confirmation screen, any other value for the signup confirmation
 * screen. On IME_ACTION_DONE it reads the owner's CodeInputView and passes a lambda that submits
 * the entered code to i_2.X, together with the owner's view model scope, then returns true. The
 * signup path first posts a ScreenSetupRunnable to the UI thread.
 */
package app.ui;

import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.codeinput.CodeInputListener;
import ru.cyvezo.transport.fragment.EmailEditConfirmFragmentViewModel;
import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel;
import ru.cyvezo.transport.utils.codeInputView.CodeInputView;

public final class ConfirmCodeEditorListener implements CodeInputListener {
    public final int kind;
    /**
     * Cast to EmailEditConfirmFragment or SignupConfirmFragment according to kind, so a mismatched
     * owner throws ClassCastException on the done action.
     */
    public final Fragment owner;

    // Constructor
    public ConfirmCodeEditorListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final boolean onEditorAction(int actionId) {
        switch (this.kind) {
            case 0:
                // Only IME_ACTION_DONE is handled. Any other id returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int defaultIndex = EmailEditConfirmFragment.DEFAULT_INDEX;
                    EmailEditConfirmFragmentViewModel emailConfirm = ((EmailEditConfirmFragment) this.owner).getViewModel();
                    CodeInputView codeInput = ((EmailEditConfirmFragment) this.owner).codeInput;
                    if (codeInput != null) {
                        // getCode() runs inside the lambda, so the code sent is whatever the view
                        // holds when the lambda is invoked, not a value captured here.
                        i_2.X(ViewModelKt.getViewModelScope(emailConfirm), null, 0, (scope, continuation) -> new EmailCodeVerification(codeInput.getCode(), emailConfirm).invoke(scope, continuation), 3);
                        return true;
                    } else {
                        // A null codeInput never yields false: a_2.X gets the field name, and if
                        // it returns, throw null raises a NullPointerException.
                        a_2.X("codeInputView");
                        throw null;
                    }
                }
                break;
            default:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Wrapped so that a failure here, such as requireActivity throwing
                    // IllegalStateException on a detached fragment, does not stop the code
                    // submission below.
                    try {
                        final SignupConfirmFragment signupFragment = (SignupConfirmFragment) this.owner;
                        signupFragment.requireActivity().runOnUiThread(new ScreenSetupRunnable(signupFragment, 1));
                    } catch (Exception exception) {
                        // ignored
                    }
                    int defaultIndex = SignupConfirmFragment.DEFAULT_INDEX;
                    SignupConfirmFragmentViewModel signupConfirm = ((SignupConfirmFragment) this.owner).getSignupConfirmViewModel();
                    CodeInputView codeInputView = ((SignupConfirmFragment) this.owner).codeInputView;
                    if (codeInputView != null) {
                        i_2.X(ViewModelKt.getViewModelScope(signupConfirm), null, 0, (scope, continuation) -> SignupConfirmCoroutineKt.SignupConfirmCoroutine(codeInputView.getCode(), signupConfirm, scope, continuation), 3);
                        return true;
                    } else {
                        a_2.X("codeInputView");
                        throw null;
                    }
                }
                break;
        }
        // Reached only when actionId is not IME_ACTION_DONE.
        return false;
    }
}

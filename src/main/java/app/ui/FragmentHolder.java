package app.ui;

import app.codeinput.CodeChangeListener;
import ru.cyvezo.transport.utils.codeInputView.CodeInputView;

/**
 * Pairs a fragment with an integer action code chosen by the caller.
 */
public final class FragmentHolder implements CodeChangeListener {
    public final int action;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentHolder(androidx.fragment.app.Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onCodeChanged(String code) {
        // The signup confirm step (action 1) lets its confirm button show once every cell is filled.
        ((SignupConfirmFragment) fragment).getSignupConfirmViewModel().codeComplete.setValue(code.length() == CodeInputView.LENGTH);
    }
}

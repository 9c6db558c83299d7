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
        // The e-mail change confirmation (action 0) marks the code as ready once every cell is
        // filled; its observer then shows the confirm button.
        if (action == 0) {
            ((EmailEditConfirmFragment) fragment).getViewModel().loading.k(code.length() == CodeInputView.LENGTH);
            return;
        }
        // The signup confirm step (action 1) lets its confirm button show once every cell is filled.
        ((SignupConfirmFragment) fragment).getSignupConfirmViewModel().codeComplete.setValue(code.length() == CodeInputView.LENGTH);
    }
}

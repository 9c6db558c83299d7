/*
 * Forwards edits in the email field to EmailEditFragmentViewModel, and kind chooses when and how.
 * Kind 0 validates the edited text in afterTextChanged. Every other kind, in onTextChanged, reads
 * editEmail's current text, validates it and then passes it to checkSameEmail, in that order.
 * beforeTextChanged does nothing for any kind.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.fragment.EmailEditFragmentViewModel;

public final class EmailTextWatcher implements TextWatcher {
    /**
     * 0 selects the afterTextChanged path, and any other value selects the onTextChanged path.
     */
    public final int kind;
    public final EmailEditFragment fragment;

    public EmailTextWatcher(EmailEditFragment emailEditFragment, int i) {
        this.kind = i;
        this.fragment = emailEditFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                return;
            default:
                int i = EmailEditFragment.DEFAULT_FLAG;
                EmailEditFragment emailEditFragment = this.fragment;
                EmailEditFragmentViewModel value = emailEditFragment.getViewModel();
                // The text comes from editEmail, not from the CharSequence argument. A null
                // editEmail goes to a_2.X and ends in a NullPointerException.
                AppCompatEditText appCompatEditText = emailEditFragment.editEmail;
                if (appCompatEditText != null) {
                    // String.valueOf turns a null getText() into the string "null", so the view
                    // model is never passed a null reference.
                    value.validateEmail(String.valueOf(appCompatEditText.getText()));
                    EmailEditFragmentViewModel value2 = emailEditFragment.getViewModel();
                    AppCompatEditText appCompatEditText2 = emailEditFragment.editEmail;
                    if (appCompatEditText2 != null) {
                        value2.checkSameEmail(String.valueOf(appCompatEditText2.getText()));
                        return;
                    } else {
                        a_2.X("editEmail");
                        throw null;
                    }
                } else {
                    a_2.X("editEmail");
                    throw null;
                }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                int i = EmailEditFragment.DEFAULT_FLAG;
                // The Editable argument is used directly. A null Editable would reach the view
                // model as the text "null".
                this.fragment.getViewModel().validateEmail(String.valueOf(s));
                return;
            default:
                return;
        }
    }
}

/*
 * Watches text fields on two screens, chosen by the branch value and the matching owner: branch 0
 * expects a SignupEmailFragment, any other value a VirtualCardBottomSheetDialogFragment, and the
 * owner is cast to that type. For branch 0, afterTextChanged checks the current email text against
 * Patterns.EMAIL_ADDRESS and publishes the result to the fragment's view model as two
 * complementary flags. For other branches, onTextChanged reformats the card number: it strips
 * whitespace, passes the rest through SettingsStore.maskString and writes the result back with the
 * cursor at the end.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.work.impl.utils.futures.a_2;

import com.google.android.material.textfield.TextInputEditText;

import java.util.regex.Pattern;

import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel;

import app.settings.SettingsStore;

public final class EmailCardTextWatcher implements TextWatcher {
    public final int branch;
    /**
     * Held as a plain Fragment, so a branch paired with the wrong fragment type fails with
     * ClassCastException at the cast inside the callback.
     */
    public final Fragment owner;

    public EmailCardTextWatcher(Fragment owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable empty) {
        switch (branch) {
            case 0:
                SignupEmailFragment fragment = (SignupEmailFragment) this.owner;
                int intValue = SignupEmailFragment.DEFAULT_FLAGS;
                SignupEmailFragmentViewModel signupEmailFragmentViewModel = fragment.getViewModel();
                AppCompatEditText appCompatEditText = fragment.editEmail;
                if (appCompatEditText != null) {
                    // The text is read from the field, not from the Editable argument; a null
                    // getText() becomes the string "null" through String.valueOf.
                    String valueOf = String.valueOf(appCompatEditText.getText());
                    // emailError is the negation of the match and emailValid is the match itself.
                    // For "abc", which has no @, emailError becomes true and emailValid false.
                    signupEmailFragmentViewModel.emailError.setValue(!Patterns.EMAIL_ADDRESS.matcher(valueOf).matches());
                    SignupEmailFragmentViewModel signupEmailFragmentViewModel2 = fragment.getViewModel();
                    AppCompatEditText appCompatEditText2 = fragment.editEmail;
                    if (appCompatEditText2 != null) {
                        signupEmailFragmentViewModel2.emailValid.setValue(Patterns.EMAIL_ADDRESS.matcher(String.valueOf(appCompatEditText2.getText())).matches());
                        return;
                    } else {
                        a_2.X("editEmail");
                        throw null;
                    }
                } else {
                    a_2.X("editEmail");
                    throw null;
                }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (branch) {
            case 0:
                return;
            default:
                // Reformatting starts at four characters; shorter input is left untouched.
                if (charSequence != null && charSequence.length() != 0 && charSequence.length() > 3) {
                    VirtualCardBottomSheetDialogFragment sheet = (VirtualCardBottomSheetDialogFragment) this.owner;
                    TextView appCompatTextView = sheet.cardNumberEditText;
                    if (appCompatTextView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Removing this watcher during setText keeps the rewrite from triggering
                    // onTextChanged again on its own output; the watcher is added back after the
                    // cursor moves.
                    appCompatTextView.removeTextChangedListener(this);
                    TextView appCompatTextView2 = sheet.cardNumberEditText;
                    if (appCompatTextView2 == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    appCompatTextView2.setText(SettingsStore.maskString(Pattern.compile("\\s+").matcher(charSequence.toString()).replaceAll(""), false));
                    TextInputEditText textInputEditText = sheet.cardNumberEditText;
                    if (textInputEditText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Editable text = textInputEditText.getText();
                    a_2.m(text);
                    // Places the cursor after the last character of the reformatted number.
                    textInputEditText.setSelection(text.length());
                    TextView appCompatTextView3 = sheet.cardNumberEditText;
                    if (appCompatTextView3 != null) {
                        appCompatTextView3.addTextChangedListener(this);
                        return;
                    } else {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                }
                return;
        }
    }
}

/*
 * Text watcher for the personal edit form's name fields. On each text change it reads both the
 * first and last name fields and hands them to the view model's updateFormValidity. Only
 * onTextChanged does any work; the before and after hooks are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel;

public final class NameTextWatcher implements TextWatcher {
    /**
     * Selects a switch branch, but both branches run identical code, so any kind value behaves the
     * same.
     */
    public final int kind;
    public final PersonalEditFragment fragment;

    public NameTextWatcher(PersonalEditFragment personalEditFragment, int kind) {
        this.kind = kind;
        this.fragment = personalEditFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Both fields are read on every change, not only the one being edited, so validity is
        // always judged on the pair; an unbound field (null) ends the call with an exception.
        int kind = this.kind;
        PersonalEditFragment personalEditFragment = this.fragment;
        switch (kind) {
            case 0:
                int i4 = PersonalEditFragment.INITIAL_VALUE;
                PersonalEditFragmentViewModel viewModel = personalEditFragment.getViewModel();
                AppCompatEditText appCompatEditText = personalEditFragment.editFirstName;
                if (appCompatEditText == null) {
                    a_2.X("editFirstName");
                    throw null;
                }
                // String.valueOf yields the text "null" rather than throwing if getText returns
                // null.
                String valueOf = String.valueOf(appCompatEditText.getText());
                AppCompatEditText appCompatEditText2 = personalEditFragment.editLastName;
                if (appCompatEditText2 != null) {
                    viewModel.updateFormValidity(valueOf, String.valueOf(appCompatEditText2.getText()));
                    return;
                } else {
                    a_2.X("editLastName");
                    throw null;
                }
            default:
                int i5 = PersonalEditFragment.INITIAL_VALUE;
                PersonalEditFragmentViewModel viewModel2 = personalEditFragment.getViewModel();
                AppCompatEditText appCompatEditText3 = personalEditFragment.editFirstName;
                if (appCompatEditText3 == null) {
                    a_2.X("editFirstName");
                    throw null;
                }
                String valueOf2 = String.valueOf(appCompatEditText3.getText());
                AppCompatEditText appCompatEditText4 = personalEditFragment.editLastName;
                if (appCompatEditText4 != null) {
                    viewModel2.updateFormValidity(valueOf2, String.valueOf(appCompatEditText4.getText()));
                    return;
                } else {
                    a_2.X("editLastName");
                    throw null;
                }
        }
    }
}

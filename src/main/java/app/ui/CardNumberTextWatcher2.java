/*
 * Reacts to edits of a card-number field in FavoriteCardBottomSheet, and the branch value given at
 * construction decides which callback does work. With branch 0, every edit ends in
 * afterTextChanged posting a b_2 task to the UI thread. With any other branch, onTextChanged
 * strips whitespace from the input, reformats it through SettingsStore.maskString, writes it back
 * and puts the cursor at the end.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.work.impl.utils.futures.a_2;

import com.google.android.material.internal.b_2;
import com.google.android.material.textfield.TextInputEditText;

import java.util.regex.Pattern;

import app.settings.SettingsStore;

public final class CardNumberTextWatcher2 implements TextWatcher {
    /**
     * 0 runs the afterTextChanged work and any other value runs the reformatting in onTextChanged;
     * each callback returns at once for the other case.
     */
    public final int branch;
    public final FavoriteCardBottomSheet owner;

    public CardNumberTextWatcher2(FavoriteCardBottomSheet owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable v) {
        switch (branch) {
            case 0:
                FavoriteCardBottomSheet favoriteCardBottomSheet = (FavoriteCardBottomSheet) this.owner;
                favoriteCardBottomSheet.requireActivity().runOnUiThread(new b_2(2, favoriteCardBottomSheet, false));
                return;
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
                // Only input of four or more characters is reformatted. For example, "123" stays
                // as typed, while "1234" is rewritten.
                if (charSequence != null && charSequence.length() != 0 && charSequence.length() > 3) {
                    FavoriteCardBottomSheet sheet = (FavoriteCardBottomSheet) this.owner;
                    TextView cardNumber = sheet.cardNumberEditText;
                    if (cardNumber == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // The watcher detaches itself before setText, because setText fires the
                    // watchers again and would re-enter this method with its own output; it is
                    // added back at the end.
                    cardNumber.removeTextChangedListener(this);
                    TextView card = sheet.cardNumberEditText;
                    if (card == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Whitespace is removed first, so spaces from an earlier formatting pass are
                    // not fed back into maskString.
                    card.setText(SettingsStore.maskString(Pattern.compile("\\s+").matcher(charSequence.toString()).replaceAll(""), false));
                    TextInputEditText editText = sheet.cardNumberEditText;
                    if (editText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Editable text = editText.getText();
                    a_2.m(text);
                    // Moves the cursor to the end of the rewritten text so that typing continues
                    // after the last character.
                    editText.setSelection(text.length());
                    TextView number = sheet.cardNumberEditText;
                    if (number == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    number.addTextChangedListener(this);
                    return;
                }
                return;
        }
    }
}

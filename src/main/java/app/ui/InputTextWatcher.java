/*
 * A TextWatcher for the fields of the feedback form, with the field picked by kind. Kinds 0, 1 and
 * 2 act only in afterTextChanged. When the new text passes the view model's length check, the
 * email check, or the non-empty-message check, they set cardNumberError, emailError or
 * messageError to FALSE. Any other kind acts only in onTextChanged: it reformats the card number
 * field through SettingsStore.formatCardNumber and repositions the cursor. Around that rewrite it
 * removes itself as a listener and adds itself back afterwards, so its own setText does not call
 * it again.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

import ru.cyvezo.transport.fragment.FeedbackFragmentViewModel;
import app.settings.SettingsStore;

public final class InputTextWatcher implements TextWatcher {
    /**
     * 0 checks the card number length, 1 the email, 2 the message; any other value turns on the
     * card number reformatting in onTextChanged.
     */
    public final int kind;
    public final FeedbackFragment fragment;

    public InputTextWatcher(FeedbackFragment feedbackFragment, int i) {
        this.kind = i;
        this.fragment = feedbackFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        FeedbackFragment feedbackFragment = this.fragment;
        switch (i) {
            case 0:
                FeedbackFragmentViewModel viewModel = feedbackFragment.getViewModel();
                // String.valueOf on a null editable selects the Object overload and gives the text
                // "null", which is then checked like any other input.
                CharSequence charSequence = editable;
                // Only a passing value writes FALSE to cardNumberError. A failing value leaves it as it
                // was.
                if (viewModel.isValidLength(String.valueOf(charSequence))) {
                    viewModel.cardNumberError.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                FeedbackFragmentViewModel viewModel2 = feedbackFragment.getViewModel();
                CharSequence charSequence2 = editable;
                // Only a passing value writes FALSE to emailError. A failing value leaves it
                // unchanged.
                if (FeedbackFragmentViewModel.isValidEmail(String.valueOf(charSequence2))) {
                    viewModel2.emailError.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 2:
                FeedbackFragmentViewModel viewModel3 = feedbackFragment.getViewModel();
                CharSequence charSequence3 = editable;
                // Text with at least one character left after removeControlChars writes FALSE to
                // messageError. Otherwise messageError is not touched.
                if (FeedbackFragmentViewModel.removeControlChars(String.valueOf(charSequence3)).length() > 0) {
                    viewModel3.messageError.setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                // Regroups the card number digits with spaces and keeps the cursor near the edit
                if (charSequence != null && charSequence.length() != 0 && charSequence.length() > 3) {
                    // Text of three characters or fewer is left exactly as typed, with the cursor
                    // untouched.
                    FeedbackFragment feedbackFragment = this.fragment;
                    TextView cardNumberView = feedbackFragment.editCardNumber;
                    if (cardNumberView == null) {
                        androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                        throw null;
                    }
                    // Detaching first keeps setText and setSelection below from re-entering this
                    // method. Every path after this point either adds the listener back at the end
                    // or throws.
                    cardNumberView.removeTextChangedListener(this);
                    String input = charSequence.toString();
                    Pattern pattern = Pattern.compile("\\s+");
                    androidx.work.impl.utils.futures.a_2.o(pattern, "compile(...)");
                    androidx.work.impl.utils.futures.a_2.q(input, "input");
                    // Every run of whitespace is removed: "123 456 7" becomes "1234567". The
                    // digits value is s1 applied to that result.
                    String compact = pattern.matcher(input).replaceAll("");
                    androidx.work.impl.utils.futures.a_2.o(compact, "replaceAll(...)");
                    String digits = u2.j_2.s1(compact).toString();
                    int digitPosition;
                    // In the branch where N0 holds, start is mapped by taking away start/4, one
                    // for every four positions: start 9 gives 9 - 2 = 7. Otherwise start is used
                    // unchanged.
                    if (u2.j_2.N0(charSequence, " ")) {
                        digitPosition = start - start / 4;
                    } else {
                        digitPosition = start;
                    }
                    // Case of exactly one character removed, at a digitPosition that is a multiple
                    // of three, with digits longer than digitPosition. Here the character just
                    // before start is dropped as well, so deleting at a group boundary also takes
                    // out the digit before it.
                    if (before == 1 && digitPosition % 3 == 0 && digits.length() > digitPosition) {
                        String head;
                        if (start > 0) {
                            // start 0 would make substring(0, -1) throw, so an empty head is used
                            // instead. As an example, with text "123456 789" and start 3, head is
                            // "12".
                            head = charSequence.toString().substring(0, start - 1);
                            androidx.work.impl.utils.futures.a_2.o(head, "substring(...)");
                        } else {
                            head = "";
                        }
                        String tail;
                        // Continuing the example, tail is "456 789", so joined becomes "12456
                        // 789". Once whitespace is stripped, s1 applied and the result formatted,
                        // that is the new text.
                        if (charSequence.toString().length() > start) {
                            tail = charSequence.toString().substring(start);
                            androidx.work.impl.utils.futures.a_2.o(tail, "substring(...)");
                        } else {
                            tail = "";
                        }
                        String joined = head.concat(tail);
                        TextView targetView = feedbackFragment.editCardNumber;
                        if (targetView == null) {
                            androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                            throw null;
                        }
                        Pattern spacePattern = Pattern.compile("\\s+");
                        androidx.work.impl.utils.futures.a_2.o(spacePattern, "compile(...)");
                        androidx.work.impl.utils.futures.a_2.q(joined, "input");
                        String joinedCompact = spacePattern.matcher(joined).replaceAll("");
                        androidx.work.impl.utils.futures.a_2.o(joinedCompact, "replaceAll(...)");
                        targetView.setText(SettingsStore.formatCardNumber(u2.j_2.s1(joinedCompact).toString(), false));
                    } else {
                        TextView targetView = feedbackFragment.editCardNumber;
                        if (targetView == null) {
                            androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                            throw null;
                        }
                        // On every other path the whole digits string is reformatted, unchanged
                        // apart from the grouping.
                        targetView.setText(SettingsStore.formatCardNumber(digits, false));
                    }
                    AppCompatEditText lengthView = feedbackFragment.editCardNumber;
                    if (lengthView == null) {
                        androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                        throw null;
                    }
                    CharSequence text = lengthView.getText();
                    androidx.work.impl.utils.futures.a_2.m(text);
                    // length is taken from the text just written by setText. It is the upper bound
                    // for every cursor value below.
                    int length = text.length();
                    AppCompatEditText editText = feedbackFragment.editCardNumber;
                    if (editText == null) {
                        androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                        throw null;
                    }
                    Editable newText = editText.getText();
                    // cursor starts at start. Each branch below either replaces it or clamps it.
                    int cursor = start;
                    if (newText != null && u2.j_2.N0(newText, " ")) {
                        EditText selectionView = feedbackFragment.editCardNumber;
                        if (selectionView == null) {
                            androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                            throw null;
                        }
                        if (count > 0) {
                            int shifted = digitPosition + count;
                            // On insertion the cursor goes past the inserted characters, plus one
                            // for every three digits counted. For example, digitPosition 5 with
                            // count 1 gives shifted 6 and cursor 6/3 + 6 = 8, which is then cut to
                            // length if that is smaller.
                            cursor = shifted / 3 + shifted;
                            if (cursor > length) {
                                cursor = length;
                            }
                        } else if (before > 0) {
                            // 12 digits left from 13 unspaced ones: start is a digit index (less
                            // the digit removed above), and a space follows every three digits.
                            if (digits.length() == 12 && !u2.j_2.N0(charSequence, " ")) {
                                int d = digitPosition - (before == 1 && digitPosition % 3 == 0 && digits.length() > digitPosition ? 1 : 0);
                                // As an example, digitPosition 7 with before 1 fails the 7 % 3
                                // check, so d = 7 and cursor = 7 + 7/3 = 9.
                                cursor = d + d / 3;
                            } else if (cursor % 4 == 0 || digitPosition % 3 == 0 && before == 1) {
                                // With a separator after every three digits, a cursor index that
                                // is a multiple of four sits just after a separator. Stepping back
                                // one moves it in front: 4 becomes 3. The same step also applies
                                // after a single deletion at a multiple of three.
                                cursor--;
                            }
                            // setSelection rejects an index outside 0 to length, so the cursor is
                            // clamped to that range in both directions.
                            if (cursor <= length) {
                                if (cursor < 0) {
                                    cursor = 0;
                                }
                            } else {
                                cursor = length;
                            }
                        } else {
                            // A change that neither inserts nor removes characters (count and
                            // before both 0) puts the cursor at the end.
                            cursor = length;
                        }
                        selectionView.setSelection(cursor);
                    } else {
                        EditText selectionView = feedbackFragment.editCardNumber;
                        if (selectionView == null) {
                            androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                            throw null;
                        }
                        if (count > 0) {
                            // Without separators there is no group correction: digitPosition 5
                            // with count 2 gives cursor 7, cut to length if that is smaller.
                            cursor = digitPosition + count;
                            if (cursor > length) {
                                cursor = length;
                            }
                        } else if (before > 0) {
                            // Here up to 12 digits the cursor stays at the digit position of the
                            // edit.
                            if (digits.length() <= 12) {
                                // Beyond 12 digits the cursor keeps the value of start.
                                cursor = digitPosition;
                            }
                            if (cursor <= length) {
                                if (cursor < 0) {
                                    cursor = 0;
                                }
                            } else {
                                cursor = length;
                            }
                        } else {
                            cursor = length;
                        }
                        selectionView.setSelection(cursor);
                    }
                    TextView listenerView = feedbackFragment.editCardNumber;
                    if (listenerView == null) {
                        androidx.work.impl.utils.futures.a_2.X("editCardNumber");
                        throw null;
                    }
                    // Re-attaching comes last, after both setText and setSelection, so neither of
                    // them triggers this watcher.
                    listenerView.addTextChangedListener(this);
                }
                return;
        }
    }
}

/*
 * Watches a card-number EditText in one of three hosts, chosen by mode: 0 for CardNumberFragment,
 * 1 for FavoriteCardBottomSheet, and any other value for VirtualCardBottomSheetDialogFragment. The
 * host must match the mode, or the cast fails. After every edit it rescales the text in small
 * steps so the number fits the field width. In mode 0 only, onTextChanged first rewrites the text
 * into spaced groups and restores the cursor, and afterTextChanged then validates the number
 * through the view model and refreshes the cards. While it rewrites or resizes the field, the
 * watcher detaches itself, and it reattaches at the end.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.work.impl.utils.futures.a_2;

import java.util.regex.Pattern;

import app.settings.SettingsStore;
import kotlin.text.StringsKt;
import ru.cyvezo.transport.fragment.CardNumberFragmentViewModel;

public final class CardNumberTextWatcher implements TextWatcher {
    /**
     * Set once at construction; it decides both how host is cast and which extra steps run.
     */
    public final int mode;
    public final Fragment host;
    /**
     * Upper bound for the text size, in pixels: setTextSize below uses unit 0, which is
     * TypedValue.COMPLEX_UNIT_PX, the same unit that getTextSize returns.
     */
    public final float maxTextSize;

    public CardNumberTextWatcher(Fragment host, float maxTextSize, int mode) {
        this.mode = mode;
        this.host = host;
        this.maxTextSize = maxTextSize;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
        float maxTextSize = this.maxTextSize;
        Fragment host = this.host;
        // Shrinks or grows the text so that the number fits the width of the field
        switch (mode) {
            case 0:
                {
                    CardNumberFragment fragment = (CardNumberFragment) host;
                    TextView editText = fragment.cardNumberEditText;
                    if (editText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Detached for the duration and added back at the end, so nothing done here
                    // re-enters this watcher.
                    editText.removeTextChangedListener(this);
                    Rect rect = new Rect();
                    View widthView = fragment.cardNumberEditText;
                    if (widthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Before the field has been laid out, getWidth returns 0, and the test below
                    // then always shrinks the text, even when it is empty.
                    int width = widthView.getWidth();
                    View imageAction = fragment.imageAction;
                    if (imageAction == null) {
                        a_2.X("imageAction");
                        throw null;
                    }
                    // Only this host subtracts the width of imageAction; the other hosts measure
                    // against the full field width.
                    int availableWidth = width - imageAction.getWidth();
                    TextView paintView = fragment.cardNumberEditText;
                    if (paintView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Paint textPaint = paintView.getPaint();
                    AppCompatEditText textView = fragment.cardNumberEditText;
                    if (textView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    String valueOf = String.valueOf(textView.getText());
                    AppCompatEditText lengthView = fragment.cardNumberEditText;
                    if (lengthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Measures the whole current text at the paint's present size; rect.width() is
                    // its drawn width in pixels.
                    textPaint.getTextBounds(valueOf, 0, String.valueOf(lengthView.getText()).length(), rect);
                    double textWidth = rect.width();
                    double fieldWidth = availableWidth;
                    // Hysteresis band: at or above 90% of the field the text shrinks by 5%, below
                    // 85% it grows by 5%, and between the two it is left alone, so the size does
                    // not flip back and forth on each edit. For example, with a 1000 px field and
                    // a 40 px font: text 920 px wide gives 38 px; text 800 px wide gives 42 px if
                    // maxTextSize is larger; text 870 px wide keeps 40 px.
                    if (textWidth >= 0.9 * fieldWidth) {
                        TextView shrinkView = fragment.cardNumberEditText;
                        if (shrinkView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        // Only one 5% step is taken per edit, so a long paste is not fitted at
                        // once; later edits continue the adjustment.
                        shrinkView.setTextSize(0, (float) (shrinkView.getTextSize() * 0.95));
                    } else if (rect.width() < fieldWidth * 0.85) {
                        TextView sizeView = fragment.cardNumberEditText;
                        if (sizeView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        // Growth is capped: if one more 5% step would reach or pass maxTextSize,
                        // the size is set to exactly maxTextSize. With a max of 41 px and a size
                        // of 40 px, 42 is not below 41, so 41 is used.
                        if (sizeView.getTextSize() * 1.05 < maxTextSize) {
                            TextView growView = fragment.cardNumberEditText;
                            if (growView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            growView.setTextSize(0, (float) (growView.getTextSize() * 1.05));
                        } else {
                            TextView maxView = fragment.cardNumberEditText;
                            if (maxView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            maxView.setTextSize(0, maxTextSize);
                        }
                    }
                    TextView listenerView = fragment.cardNumberEditText;
                    if (listenerView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Reattached before validation, so later edits by the user are handled again.
                    listenerView.addTextChangedListener(this);
                    CardNumberFragmentViewModel cardNumberViewModel = fragment.getCardNumberViewModel();
                    AppCompatEditText numberView = fragment.cardNumberEditText;
                    if (numberView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Mode 0 only: the number, spaces included, is passed to the view model, and
                    // the card list is refreshed with false.
                    cardNumberViewModel.validateNumber(String.valueOf(numberView.getText()));
                    fragment.refreshCards(false);
                    return;
                }
            case 1:
                {
                    // Same resizing as mode 0, but measured against the full field width.
                    FavoriteCardBottomSheet dialog = (FavoriteCardBottomSheet) host;
                    TextView editText = dialog.cardNumberEditText;
                    if (editText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    editText.removeTextChangedListener(this);
                    Rect rect = new Rect();
                    View widthView = dialog.cardNumberEditText;
                    if (widthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    int width = widthView.getWidth();
                    TextView paintView = dialog.cardNumberEditText;
                    if (paintView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Paint textPaint = paintView.getPaint();
                    AppCompatEditText textView = dialog.cardNumberEditText;
                    if (textView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    String valueOf = String.valueOf(textView.getText());
                    AppCompatEditText lengthView = dialog.cardNumberEditText;
                    if (lengthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    textPaint.getTextBounds(valueOf, 0, String.valueOf(lengthView.getText()).length(), rect);
                    double textWidth = rect.width();
                    double fieldWidth = width;
                    if (textWidth >= 0.9 * fieldWidth) {
                        TextView shrinkView = dialog.cardNumberEditText;
                        if (shrinkView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        shrinkView.setTextSize(0, (float) (shrinkView.getTextSize() * 0.95));
                    } else if (rect.width() < fieldWidth * 0.85) {
                        TextView sizeView = dialog.cardNumberEditText;
                        if (sizeView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        if (sizeView.getTextSize() * 1.05 < maxTextSize) {
                            TextView growView = dialog.cardNumberEditText;
                            if (growView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            growView.setTextSize(0, (float) (growView.getTextSize() * 1.05));
                        } else {
                            TextView maxView = dialog.cardNumberEditText;
                            if (maxView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            maxView.setTextSize(0, maxTextSize);
                        }
                    }
                    TextView listenerView = dialog.cardNumberEditText;
                    if (listenerView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // No validation or refresh for this host.
                    listenerView.addTextChangedListener(this);
                    return;
                }
            default:
                {
                    // Reached for every mode other than 0 and 1; it behaves like mode 1, on this
                    // host's field.
                    VirtualCardBottomSheetDialogFragment sheet = (VirtualCardBottomSheetDialogFragment) host;
                    TextView editText = sheet.cardNumberEditText;
                    if (editText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    editText.removeTextChangedListener(this);
                    Rect rect = new Rect();
                    View widthView = sheet.cardNumberEditText;
                    if (widthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    int width = widthView.getWidth();
                    TextView paintView = sheet.cardNumberEditText;
                    if (paintView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Paint textPaint = paintView.getPaint();
                    AppCompatEditText textView = sheet.cardNumberEditText;
                    if (textView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    String valueOf = String.valueOf(textView.getText());
                    AppCompatEditText lengthView = sheet.cardNumberEditText;
                    if (lengthView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    textPaint.getTextBounds(valueOf, 0, String.valueOf(lengthView.getText()).length(), rect);
                    double textWidth = rect.width();
                    double fieldWidth = width;
                    if (textWidth >= 0.9 * fieldWidth) {
                        TextView shrinkView = sheet.cardNumberEditText;
                        if (shrinkView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        shrinkView.setTextSize(0, (float) (shrinkView.getTextSize() * 0.95));
                    } else if (rect.width() < fieldWidth * 0.85) {
                        TextView sizeView = sheet.cardNumberEditText;
                        if (sizeView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        if (sizeView.getTextSize() * 1.05 < maxTextSize) {
                            TextView growView = sheet.cardNumberEditText;
                            if (growView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            growView.setTextSize(0, (float) (growView.getTextSize() * 1.05));
                        } else {
                            TextView maxView = sheet.cardNumberEditText;
                            if (maxView == null) {
                                a_2.X("cardNumberEditText");
                                throw null;
                            }
                            maxView.setTextSize(0, maxTextSize);
                        }
                    }
                    TextView listenerView = sheet.cardNumberEditText;
                    if (listenerView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    listenerView.addTextChangedListener(this);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // In modes other than 0 the text stays as typed.
        switch (mode) {
            case 0:
                // Regroups the digits with spaces and puts the cursor back in place
                if (charSequence != null && charSequence.length() != 0 && charSequence.length() > 3) {
                    CardNumberFragment fragment = (CardNumberFragment) this.host;
                    TextView editText = fragment.cardNumberEditText;
                    if (editText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Removed before setText, which would otherwise call this watcher again with
                    // the reformatted text; it is added back at the end.
                    editText.removeTextChangedListener(this);
                    String filteredText = charSequence.toString();
                    Pattern whitespace = Pattern.compile("\\s+");
                    // All whitespace is stripped; no other character is filtered out.
                    String stripped = whitespace.matcher(filteredText).replaceAll("");
                    String digits = StringsKt.trim(stripped).toString();
                    int startPosition;
                    // Converts start from a position in spaced text to a position among the
                    // unspaced characters, assuming one space in every four characters. For
                    // example, in "123 456 78", start 8 (the '7') becomes 8 - 2 = 6.
                    if (StringsKt.contains(charSequence, " ", false)) {
                        startPosition = start - start / 4;
                    } else {
                        startPosition = start;
                    }
                    // A single deleted character at a group boundary is treated as a deleted
                    // space, and the character before it is removed too. For example, backspacing
                    // the space in "123 456" gives "123456" with start 3 and before 1:
                    // startPosition is 3, so "12" + "456" becomes "12456", which is then
                    // regrouped.
                    if (before == 1 && startPosition % 3 == 0 && digits.length() > startPosition) {
                        String substringBefore;
                        // At start 0 there is no earlier character, so nothing extra is removed.
                        if (start > 0) {
                            substringBefore = charSequence.toString().substring(0, start - 1);
                        } else {
                            substringBefore = "";
                        }
                        String substring;
                        if (charSequence.toString().length() > start) {
                            substring = charSequence.toString().substring(start);
                        } else {
                            substring = "";
                        }
                        String joined = substringBefore.concat(substring);
                        TextView maskView = fragment.cardNumberEditText;
                        if (maskView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        Pattern joinedWhitespace = Pattern.compile("\\s+");
                        String joinedStripped = joinedWhitespace.matcher(joined).replaceAll("");
                        // After setText, the cursor is placed explicitly below using the values
                        // computed here.
                        maskView.setText(SettingsStore.maskString(StringsKt.trim(joinedStripped).toString(), false));
                    } else {
                        TextView maskView = fragment.cardNumberEditText;
                        if (maskView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        // Any other edit regroups the stripped text as it is.
                        maskView.setText(SettingsStore.maskString(digits, false));
                    }
                    AppCompatEditText appCompatEditText = fragment.cardNumberEditText;
                    if (appCompatEditText == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // length is the length of the regrouped text and bounds every cursor position
                    // chosen below.
                    CharSequence text = appCompatEditText.getText();
                    a_2.m(text);
                    int length = text.length();
                    AppCompatEditText appCompatEditText2 = fragment.cardNumberEditText;
                    if (appCompatEditText2 == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    Editable text2 = appCompatEditText2.getText();
                    // In the spaced case, cursor positions are converted back from character
                    // indexes by adding one space for every three characters before them.
                    if (text2 != null && StringsKt.contains(text2, " ", false)) {
                        EditText selectionView = fragment.cardNumberEditText;
                        if (selectionView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        if (count > 0) {
                            // Insertion: result is the index after the inserted characters, and
                            // result / 3 spaces precede it. For example, typing '4' after "123"
                            // gives startPosition 3, count 1 and result 4, so start is 4 + 1 = 5,
                            // the end of "123 4" if that is the regrouped text.
                            int result = startPosition + count;
                            start = result / 3 + result;
                            if (start > length) {
                                start = length;
                            }
                        } else if (before > 0) {
                            // 12 digits left from 13 unspaced ones: start is a digit index (less
                            // the digit removed above), and a space follows every three digits.
                            if (digits.length() == 12 && !StringsKt.contains(charSequence, " ", false)) {
                                int d = startPosition - (before == 1 && startPosition % 3 == 0 && digits.length() > startPosition ? 1 : 0);
                                // d drops one more when the boundary deletion above also removed a
                                // character; d + d / 3 then adds the spaces before it. For
                                // example, startPosition 7 with no boundary deletion gives 7 + 2 =
                                // 9.
                                start = d + d / 3;
                            } else if (start % 4 == 0 || startPosition % 3 == 0 && before == 1) {
                                start--;
                            }
                            // Clamped to 0..length so that setSelection always gets a valid index.
                            if (start <= length) {
                                if (start < 0) {
                                    start = 0;
                                }
                            } else {
                                start = length;
                            }
                        } else {
                            // When nothing was inserted or removed, the cursor goes to the end.
                            start = length;
                        }
                        selectionView.setSelection(start);
                    } else {
                        // In the unspaced case, positions are used as character indexes with no
                        // conversion.
                        EditText selectionView = fragment.cardNumberEditText;
                        if (selectionView == null) {
                            a_2.X("cardNumberEditText");
                            throw null;
                        }
                        if (count > 0) {
                            // Insertion puts the cursor just after the inserted characters, capped
                            // at length.
                            start = startPosition + count;
                            if (start > length) {
                                start = length;
                            }
                        } else if (before > 0) {
                            // Here up to 12 digits the cursor stays at the digit position of the
                            // edit.
                            if (digits.length() <= 12) {
                                // Beyond 12 characters, start keeps its raw value before clamping.
                                start = startPosition;
                            }
                            if (start <= length) {
                                if (start < 0) {
                                    start = 0;
                                }
                            } else {
                                start = length;
                            }
                        } else {
                            start = length;
                        }
                        selectionView.setSelection(start);
                    }
                    TextView listenerView = fragment.cardNumberEditText;
                    if (listenerView == null) {
                        a_2.X("cardNumberEditText");
                        throw null;
                    }
                    // Reattached only inside the length > 3 branch, which matches the removal
                    // above.
                    listenerView.addTextChangedListener(this);
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Normalizes a money amount as the user types it and keeps the amount screen in step with it. On
 * every text change the watcher turns commas into points, keeps a single point and at most two
 * fractional digits, and reads the result as a whole number of kopecks. That number is compared
 * with the fragment's minimum and maximum to set the seek bar, the next button's visibility and
 * the description colour, and the normalized text is written back into the same field. The watcher
 * detaches itself from the field around each write so its own setText does not trigger it again,
 * and it changes no view while the fragment's isEditing flag is set.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.payiq.ekarta.R;

import androidx.work.impl.utils.futures.a_2;
import app.core.AppHelper;
import androidx.core.content.ContextCompat;
import ru.cyvezo.transport.App;
import text.StringUtils;

/**
 * Reacts to edits of the fragment's amountEditText and adds itself back to that field after each
 * rewrite; only onTextChanged does any work.
 */
public final class AmountTextWatcher implements TextWatcher {
    /**
     * Fragment that holds the views, the minAmount and maxAmount limits and the isEditing flag;
     * the limits are compared directly with the parsed amount, so they are in kopecks too.
     */
    public final CardAmountFragment amountInput;
    /**
     * Used only when the amount reaches the maximum, to print maxAmount divided by 100 back into
     * the field.
     */
    public final DecimalFormat formatter;

    public AmountTextWatcher(CardAmountFragment cardAmountFragment, DecimalFormat decimalFormat) {
        this.amountInput = cardAmountFragment;
        this.formatter = decimalFormat;
    }

    /**
     * Nothing has to be captured before the change; the start, before and count arguments of
     * onTextChanged are enough to place the caret afterwards.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Left empty because the rewrite happens in onTextChanged, with the watcher detached while
     * setText runs.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CardAmountFragment cardAmountFragment = this.amountInput;
        // Any exception in the handler, including the NullPointerException raised by a throw null
        // when a view field is unset, is swallowed here, so the handler just stops at that point
        // without reporting.
        try {
            int amount;
            // Commas are accepted as decimal separators and turned into points before any parsing,
            // so "12,5" is handled as "12.5".
            String stringCharSequence = StringUtils.replace(String.valueOf(charSequence), ",", ".");
            // Keep only the first decimal point, dropping any later ones
            while (StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) != StringUtils.lastIndexOf(stringCharSequence, ".", 6)) {
                // Worked case: "1.2.3" splits into the tail "2.3" after the first point, which
                // loses its points to become "23", and the head "1."; joined they give "1.23",
                // after which the first and last point coincide and the loop ends.
                String strSubstring = stringCharSequence.substring(StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) + 1);
                a_2.o(strSubstring, "substring(...)");
                strSubstring = StringUtils.replace(strSubstring, ".", "");
                // The head keeps everything up to and including the first point.
                stringCharSequence = stringCharSequence.substring(0, StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) + 1);
                a_2.o(stringCharSequence, "substring(...)");
                stringCharSequence = stringCharSequence + strSubstring;
            }
            // A lone point carries no digits, so it is cleared; the empty string then parses below
            // as "" + "00", which is 0 kopecks.
            if (StringUtils.contains(stringCharSequence, ".") && stringCharSequence.length() == 1) {
                stringCharSequence = "";
            }
            // Defaults: with no point the whole text counts as rubles and the fraction as "00", so
            // "5" becomes 500 kopecks.
            String copeck = "00";
            String rubles = stringCharSequence;
            if (StringUtils.contains(stringCharSequence, ".")) {
                // Runs only when at least one character follows the point; for "5." the fraction
                // stays "00" and the amount is 500.
                if (StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) < stringCharSequence.length() - 1) {
                    // At most two digits after the decimal point
                    if (StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) < stringCharSequence.length() - 3) {
                        // Cuts anything past two fractional digits, so "3.456" becomes "3.45";
                        // this shortened text is also what is later written back into the field.
                        stringCharSequence = stringCharSequence.substring(0, StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) + 3);
                        a_2.o(stringCharSequence, "substring(...)");
                    }
                    // For "3.45" the fraction is "45"; for "12.5" it is "5" and gets padded below.
                    copeck = stringCharSequence.substring(StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) + 1);
                    a_2.o(copeck, "substring(...)");
                    if (copeck.length() > 2) {
                        copeck = copeck.substring(0, 2);
                        a_2.o(copeck, "substring(...)");

                    } else if (copeck.length() == 1) {
                        // A single digit means tenths, so it is padded on the right: "12.5" yields
                        // "50", not "05".
                        copeck = copeck + "0";
                    }
                }
                // Only the characters before the point count as rubles; with nothing before it, as
                // in ".5", rubles become "0" and the joined string "050" is 50 kopecks.
                if (StringUtils.indexOf(stringCharSequence, ".", 0, false, 6) > 0) {
                    String substring2 = stringCharSequence.substring(0, StringUtils.indexOf(stringCharSequence, ".", 0, false, 6));
                    a_2.o(substring2, "substring(...)");
                    rubles = substring2;
                } else {
                    rubles = "0";
                }
            }
            // Joining rubles and the two-digit fraction gives kopecks, e.g. "12" + "50" = 1250;
            // non-digit text, or a value above Integer.MAX_VALUE such as "99999999" (joined
            // "9999999900"), throws NumberFormatException and goes to the catch below.
            try {
                // Amount in kopecks
                amount = Integer.parseInt(rubles + copeck);
                // While isEditing is set the parsed value is discarded and no view is touched.
                if (!cardAmountFragment.isEditing) {
                    int max = cardAmountFragment.maxAmount;
                    // At or above the maximum the amount is clamped: the seek bar goes full, the
                    // next button is shown with the default colour, and the field text is replaced
                    // by the maximum.
                    if (amount >= max) {
                        View view = cardAmountFragment.nextButton;
                        if (view == null) {
                            a_2.X("addText");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                        TextView textView = cardAmountFragment.amountDescriptionView;
                        if (textView == null) {
                            a_2.X("amountDescription");
                            throw null;
                        }
                        AppHelper companion = App.lifecycleTracker;
                        textView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.amountDescriptionDefaultColor));
                        ProgressBar progressBar = cardAmountFragment.amountSeekBar;
                        if (progressBar == null) {
                            a_2.X("seekbar");
                            throw null;
                        }
                        if (progressBar == null) {
                            a_2.X("seekbar");
                            throw null;
                        }
                        // Full progress is set directly instead of going through amountToProgress,
                        // so the bar sits at its end for any amount from maxAmount up.
                        progressBar.setProgress(progressBar.getMax());
                        TextView textView2 = cardAmountFragment.amountEditText;
                        if (textView2 == null) {
                            a_2.X("amountEditText");
                            throw null;
                        }
                        // The watcher is removed before setText and added back after it; without
                        // this the setText would call onTextChanged again from inside itself.
                        textView2.removeTextChangedListener(this);
                        TextView textView3 = cardAmountFragment.amountEditText;
                        if (textView3 == null) {
                            a_2.X("amountEditText");
                            throw null;
                        }
                        // maxAmount is in kopecks, so it is divided by 100 for display; e.g.
                        // 500000 becomes 5000.0f before the DecimalFormat is applied.
                        textView3.setText(this.formatter.format(Float.valueOf(cardAmountFragment.maxAmount / 100.0f)));
                        EditText editText = cardAmountFragment.amountEditText;
                        if (editText == null) {
                            a_2.X("amountEditText");
                            throw null;
                        }
                        if (editText == null) {
                            a_2.X("amountEditText");
                            throw null;
                        }
                        // The replacement text can differ in length from what was typed, so the
                        // caret goes to its end.
                        editText.setSelection(editText.length());
                        TextView textView4 = cardAmountFragment.amountEditText;
                        if (textView4 == null) {
                            a_2.X("amountEditText");
                            throw null;
                        }
                        textView4.addTextChangedListener(this);

                    } else {
                        // From the minimum (inclusive) up to the maximum (exclusive) the amount is
                        // accepted as typed.
                        int min = cardAmountFragment.minAmount;
                        if (amount >= min) {
                            ProgressBar progressBar2 = cardAmountFragment.amountSeekBar;
                            if (progressBar2 == null) {
                                a_2.X("seekbar");
                                throw null;
                            }
                            // The seek bar is driven by whole rubles: integer division drops
                            // kopecks, so 1250 maps to 12, and limits of 10000 and 500000 map to
                            // 100 and 5000.
                            int minRubles = min / 100;
                            int maxRubles = max / 100;
                            int amountRubles = amount / 100;
                            if (progressBar2 == null) {
                                a_2.X("seekbar");
                                throw null;
                            }
                            // The fragment's amountToProgress receives the three ruble values and
                            // the bar's maximum and returns the progress to set.
                            progressBar2.setProgress(cardAmountFragment.amountToProgress(minRubles, maxRubles, amountRubles, progressBar2.getMax()));
                            View view2 = cardAmountFragment.nextButton;
                            if (view2 == null) {
                                a_2.X("addText");
                                throw null;
                            }
                            view2.setVisibility(View.VISIBLE);
                            TextView textView5 = cardAmountFragment.amountDescriptionView;
                            if (textView5 == null) {
                                a_2.X("amountDescription");
                                throw null;
                            }
                            AppHelper companion2 = App.lifecycleTracker;
                            textView5.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.amountDescriptionDefaultColor));
                            TextView textView6 = cardAmountFragment.amountEditText;
                            if (textView6 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            textView6.removeTextChangedListener(this);
                            TextView textView7 = cardAmountFragment.amountEditText;
                            if (textView7 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            // The normalized text replaces what was typed, so "12,5" appears as
                            // "12.5" and "3.456" as "3.45"; the caret is then placed from the
                            // change arguments.
                            textView7.setText(stringCharSequence);
                            // Negative arguments give no usable position, so the caret goes to the
                            // end.
                            if (start < 0 || before < 0 || count < 0) {
                                EditText editText2 = cardAmountFragment.amountEditText;
                                if (editText2 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                }
                                if (editText2 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                }
                                editText2.setSelection(editText2.length());

                            } else if (before > 0 && count == 0) {
                                // After a deletion the caret goes to start.
                                if (start - before >= 0) {
                                    EditText editText3 = cardAmountFragment.amountEditText;
                                    if (editText3 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText3.setSelection(start);
                                } else {
                                    EditText editText4 = cardAmountFragment.amountEditText;
                                    if (editText4 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText4.setSelection(start);
                                }
                            } else {
                                // For an insert the caret goes just past the inserted text; e.g.
                                // typing one character at start 4 gives 5.
                                int cursor = start + count;
                                TextView textView8 = cardAmountFragment.amountEditText;
                                if (textView8 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                } else if (cursor <= textView8.length()) {
                                    EditText editText5 = cardAmountFragment.amountEditText;
                                    if (editText5 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText5.setSelection(cursor);
                                } else {
                                    EditText editText6 = cardAmountFragment.amountEditText;
                                    if (editText6 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    if (editText6 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText6.setSelection(editText6.length());
                                }
                            }
                            TextView textView9 = cardAmountFragment.amountEditText;
                            if (textView9 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            // Re-attaching here keeps the watcher live for the user's next
                            // keystroke.
                            textView9.addTextChangedListener(this);

                        } else {
                            // Below the minimum, the next button is hidden with INVISIBLE (which
                            // keeps its layout space) and the description turns to the error
                            // colour. The text is still normalized and written back.
                            View view3 = cardAmountFragment.nextButton;
                            if (view3 == null) {
                                a_2.X("addText");
                                throw null;
                            }
                            view3.setVisibility(View.INVISIBLE);
                            TextView textView10 = cardAmountFragment.amountDescriptionView;
                            if (textView10 == null) {
                                a_2.X("amountDescription");
                                throw null;
                            }
                            AppHelper companion3 = App.lifecycleTracker;
                            textView10.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.amountDescriptionErrorColor));
                            TextView textView11 = cardAmountFragment.amountEditText;
                            if (textView11 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            textView11.removeTextChangedListener(this);
                            TextView textView12 = cardAmountFragment.amountEditText;
                            if (textView12 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            textView12.setText(stringCharSequence);
                            // The caret cases repeat the in-range branch: end for negative
                            // arguments, start after a deletion, start + count after an insert,
                            // clamped to the new length.
                            if (start < 0 || before < 0 || count < 0) {
                                EditText editText7 = cardAmountFragment.amountEditText;
                                if (editText7 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                }
                                if (editText7 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                }
                                editText7.setSelection(editText7.length());

                            } else if (before > 0 && count == 0) {
                                if (start - before >= 0) {
                                    EditText editText8 = cardAmountFragment.amountEditText;
                                    if (editText8 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText8.setSelection(start);
                                } else {
                                    EditText editText9 = cardAmountFragment.amountEditText;
                                    if (editText9 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText9.setSelection(start);
                                }
                            } else {
                                int cursor = start + count;
                                TextView textView13 = cardAmountFragment.amountEditText;
                                if (textView13 == null) {
                                    a_2.X("amountEditText");
                                    throw null;
                                } else if (cursor <= textView13.length()) {
                                    EditText editText10 = cardAmountFragment.amountEditText;
                                    if (editText10 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText10.setSelection(cursor);
                                } else {
                                    EditText editText11 = cardAmountFragment.amountEditText;
                                    if (editText11 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    if (editText11 == null) {
                                        a_2.X("amountEditText");
                                        throw null;
                                    }
                                    editText11.setSelection(editText11.length());
                                }
                            }
                            TextView textView14 = cardAmountFragment.amountEditText;
                            if (textView14 == null) {
                                a_2.X("amountEditText");
                                throw null;
                            }
                            // As in the other branches, the watcher is re-added only after both
                            // the text and the caret are set.
                            textView14.addTextChangedListener(this);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // Unparseable or overflowing input gets the below-minimum look (button hidden,
                // error colour), but the field text is left as typed and the seek bar is not
                // moved.
                if (!cardAmountFragment.isEditing) {
                    View view4 = cardAmountFragment.nextButton;
                    if (view4 == null) {
                        a_2.X("addText");
                        throw null;
                    }
                    view4.setVisibility(View.INVISIBLE);
                    TextView textView15 = cardAmountFragment.amountDescriptionView;
                    if (textView15 == null) {
                        a_2.X("amountDescription");
                        throw null;
                    }
                    AppHelper companion4 = App.lifecycleTracker;
                    textView15.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.amountDescriptionErrorColor));
                }
            }
        } catch (Exception ignored) {
        }
    }
}

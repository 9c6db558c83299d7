/*
 * Turns seek bar movement into a purchase amount for CardAmountFragment and, during a drag, writes
 * that amount into the amount field. onProgressChanged maps the bar position onto a float range
 * built from the fragment's minAmount, step and maxAmount. It rounds the result to whole units and
 * clamps it between minAmount / 100 and maxAmount / 100, then shows the next button and resets the
 * description color. onStartTrackingTouch and onStopTrackingTouch toggle the fragment's isEditing
 * flag, which decides whether the text field is rewritten.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import app.core.AppHelper;
import net.payiq.ekarta.R;

import ru.cyvezo.transport.App;

public final class AmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CardAmountFragment amountFragment;
    /**
     * Formats the final float amount before it is appended to the edit text.
     */
    public final DecimalFormat formatter;

    public AmountSeekBarListener(CardAmountFragment cardAmountFragment, DecimalFormat decimalFormat) {
        this.amountFragment = cardAmountFragment;
        this.formatter = decimalFormat;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float newProgress;
        androidx.work.impl.utils.futures.a_2.q(seekBar, "seekBar");
        CardAmountFragment cardAmountFragment = this.amountFragment;
        // minAmount and maxAmount are divided by 100 here, so the fragment holds them in
        // hundredths of the displayed unit.
        float minAmount = cardAmountFragment.minAmount / 100.0f;
        float maxAmount = cardAmountFragment.maxAmount / 100.0f;
        int max = seekBar.getMax();
        androidx.work.impl.utils.futures.a_2.q("min=" + minAmount + "|max=" + maxAmount + "|progress=" + progress + "|maxProgress=" + max, "msg");
        androidx.work.impl.utils.futures.a_2.q(String.valueOf(Math.exp(progress / max)), "msg");
        float maxProgress = max;
        // The first three quarters of the bar run from the minimum to stepSize, the rest up to the maximum.
        float pivot = 0.75f * maxProgress;
        float position = progress;
        if (position < pivot) {
            // Example: max 100 (pivot 75), minimum 10, step 500 and progress 30 give (500 - 10) *
            // 30 / 75 + 10 = 206.
            newProgress = (cardAmountFragment.step - minAmount) * position / pivot + minAmount;
        } else {
            float stepSize = cardAmountFragment.step;
            // This is the straight line through (pivot, step) and (maxProgress, maxAmount). At
            // position == pivot the numerator reduces to (maxProgress - pivot) * step, so the two
            // segments meet, and at the last position the result is exactly maxAmount.
            newProgress = (maxProgress * stepSize - pivot * maxAmount - (stepSize - maxAmount) * position) / (maxProgress - pivot);
        }
        androidx.work.impl.utils.futures.a_2.q("NEW PROGRESS = " + newProgress, "msg");
        int minValue = cardAmountFragment.minAmount;
        float minValueFloat = minValue;
        float amount = minValueFloat / 100.0f;
        float step;
        // Picks the rounding unit. A zero minimum uses step / 100. A minimum of at least 1000
        // hundredths is divided by its whole thousands, so 2500 gives 2500 / 2000 = 1.25. Any
        // other minimum is used as it is, and a zero unit falls back to 100.
        if (amount == 0.0f) {
            step = cardAmountFragment.step / 100.0f;
        } else {
            int thousands = minValue / 1000;
            if (thousands > 0) {
                step = minValueFloat / (thousands * 1000.0f);
            } else {
                step = amount;
            }
        }
        if (step == 0.0f) {
            step = 100.0f;
        }
        float ratio = newProgress / step;
        float rounded = 1.0f;
        if (ratio == 0.0f) {
            ratio += 1.0f;
        }
        // Within one unit of the minimum the value snaps to the minimum, and within one unit of
        // the maximum it snaps to the maximum. Values in between are truncated to a whole number:
        // with unit 5 and maximum 1000, 206.7 becomes 206.
        if (!(newProgress - step <= 0.0f)) {
            float upperBound = cardAmountFragment.maxAmount / 100.0f;
            if (!(newProgress + step >= upperBound)) {
                float scaled = ratio * step;
                int whole = (int) scaled;
                if (whole > 0) {
                    rounded = whole;
                } else if (!(upperBound - amount >= 1.0f)) {
                    if (!(scaled > amount)) {
                        rounded = amount;
                    } else {
                        rounded = upperBound;
                    }
                }
            } else {
                rounded = upperBound;
            }
        } else {
            rounded = amount;
        }
        // This final clamp keeps the amount inside [minimum, maximum] whatever the rounding
        // produced.
        if (!(rounded < amount)) {
            amount = rounded;
        }
        float upperLimit = cardAmountFragment.maxAmount / 100.0f;
        if (amount > upperLimit) {
            amount = upperLimit;
        }
        View view = cardAmountFragment.nextButton;
        // Control never continues past a null view, because each of these checks ends in throw
        // null.
        if (view == null) {
            androidx.work.impl.utils.futures.a_2.X("addText");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        TextView textView = cardAmountFragment.amountDescriptionView;
        if (textView == null) {
            androidx.work.impl.utils.futures.a_2.X("amountDescription");
            throw null;
        }
        AppHelper appHelper = App.lifecycleTracker;
        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.amountDescriptionDefaultColor, textView);
        // The field is cleared and refilled with the formatted amount only while isEditing is
        // true, which onStartTrackingTouch sets for the length of a drag.
        if (cardAmountFragment.isEditing) {
            EditText editText = cardAmountFragment.amountEditText;
            if (editText == null) {
                androidx.work.impl.utils.futures.a_2.X("amountEditText");
                throw null;
            }
            editText.getText().clear();
            TextView textView2 = cardAmountFragment.amountEditText;
            if (textView2 != null) {
                textView2.append(this.formatter.format(Float.valueOf(amount)));
            } else {
                androidx.work.impl.utils.futures.a_2.X("amountEditText");
                throw null;
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.amountFragment.isEditing = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.amountFragment.isEditing = false;
    }
}

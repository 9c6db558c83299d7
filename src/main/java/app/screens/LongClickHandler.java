/*
 * Long-click listener for a PinPadFragment that vibrates for the key press and then resets the PIN
 * state, in that order.
 */
package app.screens;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;

public final class LongClickHandler implements View.OnLongClickListener {
    public final PinPadFragment host;

    public LongClickHandler(PinPadFragment pinPadFragment) {
        this.host = pinPadFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        PinPadFragment pinPadFragment = this.host;
        a_2.q(pinPadFragment, "this$0");
        pinPadFragment.vibrateKeyPress();
        pinPadFragment.resetPinState();
        // False reports the long click to the view as not consumed.
        return false;
    }
}

/*
 * Runnable that turns an entered PIN into an encoded hash string and hands it to PinPadFragment.
 * It takes the PIN's String.hashCode, formats it in decimal and encodes that text with the shared
 * CipherHolder.cipher. Kind 0 always reports the result through onPinEntered, while any other kind
 * first checks the fragment's pinMode.
 */
package app.screens;

import androidx.work.impl.utils.futures.a_2;

import app.settings.CipherHolder;
import app.ui.Base64Codec;

public final class PinCheckRunnable implements Runnable {

    public final int kind;
    public final PinPadFragment owner;
    public final String pin;

    public PinCheckRunnable(int kind, String pin, PinPadFragment owner) {
        this.kind = kind;
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PinPadFragment pinPadFragment = owner;
                String pin = this.pin;
                a_2.q(pinPadFragment, "this$0");
                a_2.q(pin, "$checkedPIN");
                // Example: "1234".hashCode() is 1509442, so the text "1509442" is encoded; a
                // negative hash keeps its minus sign in the text.
                pinPadFragment.onPinEntered(CipherHolder.cipher.encode(String.valueOf(pin.hashCode())));
                break;
            default:
                PinPadFragment pinPadFragment2 = owner;
                String pin2 = this.pin;
                a_2.q(pinPadFragment2, "this$0");
                a_2.q(pin2, "$checkedPIN");
                // For these three pinMode values the fragment's PIN settings are cleared, and
                // onPinEntered is not called.
                if (pinPadFragment2.pinMode == 8902 || pinPadFragment2.pinMode == 8901 || pinPadFragment2.pinMode == 8903) {
                    Base64Codec base64Codec = CipherHolder.cipher;
                    String number = Integer.toString(pin2.hashCode());
                    a_2.o(number, "toString(...)");
                    base64Codec.encode(number);
                    pinPadFragment2.clearPinSettings();
                    return;
                } else {
                    Base64Codec base64Codec2 = CipherHolder.cipher;
                    String number2 = Integer.toString(pin2.hashCode());
                    a_2.o(number2, "toString(...)");
                    pinPadFragment2.onPinEntered(base64Codec2.encode(number2));
                }
                break;
        }
    }
}

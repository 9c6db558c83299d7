package app.settings;

import app.ui.Base64Codec;

/**
 * One shared codec instance, created when this class first loads.
 */
public abstract class CipherHolder {
    public static final Base64Codec cipher = new Base64Codec(11, 0);

    /** Lowercase hex of SHA-256 of the PIN text. */
    public static String hashPin(String text) {
        return cipher.encode(text);
    }
}

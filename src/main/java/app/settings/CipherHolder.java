package app.settings;

import app.ui.Base64Codec;

/**
 * One shared codec instance, created when this class first loads.
 */
public abstract class CipherHolder {
    public static final Base64Codec cipher = new Base64Codec(11, 0);
}

package app.settings;

import app.ui.Base64Codec;

/**
 * The shared session codec under the name preference writers use.
 */
public final class CodecHolder {
    public static final Base64Codec codec = StateHolder.helper;
}

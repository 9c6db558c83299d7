package app.settings;

import app.core.AppHelper;
import app.ui.Base64Codec;

/**
 * AES key size in bytes and the app key taken from the magic value.
 */
public final class CryptoConstants {
    public static final int KEY_SIZE = 32;

    /** SHA-256 of the magic value; null when the value is not there. */
    public static byte[] keyBytes() {
        String magic = AppHelper.Companion.getMagicValue();
        return magic == null ? null : Base64Codec.deriveKey(ByteCodec.toBytes(magic));
    }
}

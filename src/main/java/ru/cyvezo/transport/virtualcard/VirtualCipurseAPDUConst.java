/*
 * Holds fixed byte sequences, built once in the static initializer and exposed through getters on
 * the single INSTANCE. Each getter returns the same array object on every call, not a copy, so a
 * caller that writes into one changes it for every later caller.
 */
package ru.cyvezo.transport.virtualcard;

public final class VirtualCipurseAPDUConst {
    public static final VirtualCipurseAPDUConst INSTANCE = new VirtualCipurseAPDUConst();

    private static final byte[] SELECT_MF;
    private static final byte[] SELECT_FILE_PREFIX;
    private static final byte[] SELECT_SERVICE_PREFIX;

    private static final byte[] READ_LF_PREFIX_00;
    private static final byte[] READ_BF_PREFIX_00;

    private static final byte[] READ_LF_PREFIX;
    private static final byte[] READ_BF_PREFIX;
    private static final byte[] UPDATE_LF_PREFIX;
    private static final byte[] UPDATE_BF_PREFIX;

    private static final byte[] CHALLENGE_PREFIX;
    private static final byte[] AUTH_PREFIX;
    private static final byte[] FINISH_PREFIX;

    private static final byte[] READ_IDF;
    private static final byte[] UPDATE_IDF_PREFIX;
    private static final byte[] FID_ID_INFO;

    private static final byte[] READ_VRF;

    private static final byte[] READ_IMAGE_POSTFIX;
    private static final byte[] UPDATE_IMAGE_POSTFIX;

    static {
        // Literals are signed Java bytes, so negative values stand for byte values above 127.
        // SELECT_FILE_PREFIX equals the first five bytes of SELECT_MF, which has two more.
        SELECT_MF = new byte[]{0, -92, 0, 0, 2, 63, 0};
        SELECT_FILE_PREFIX = new byte[]{0, -92, 0, 0, 2};
        SELECT_SERVICE_PREFIX = new byte[]{0, -92, 4, 0};

        // The _00 variants differ from READ_LF_PREFIX and READ_BF_PREFIX only in the first byte, 0
        // instead of 4.
        READ_LF_PREFIX_00 = new byte[]{0, -78};
        READ_BF_PREFIX_00 = new byte[]{0, -80};

        READ_LF_PREFIX = new byte[]{4, -78};
        READ_BF_PREFIX = new byte[]{4, -80};
        // The update prefixes share the leading 4 with the read prefixes but have different second
        // bytes.
        UPDATE_LF_PREFIX = new byte[]{4, -36};
        UPDATE_BF_PREFIX = new byte[]{4, -42};

        // FINISH_PREFIX matches SELECT_FILE_PREFIX in its first four bytes and differs in the
        // fifth, 11 against 2.
        CHALLENGE_PREFIX = new byte[]{0, -124, 0, 0, 22};
        AUTH_PREFIX = new byte[]{0, -126, 0, 1, 32};
        FINISH_PREFIX = new byte[]{0, -92, 0, 0, 11};

        // READ_IDF begins with the two bytes of READ_BF_PREFIX, and UPDATE_IDF_PREFIX with those
        // of UPDATE_BF_PREFIX.
        READ_IDF = new byte[]{4, -80, -126, 0, 2, 1, 32, 0};
        UPDATE_IDF_PREFIX = new byte[]{4, -42, -126, 0, 33, 0};
        FID_ID_INFO = new byte[]{47, -9};

        // Begins with the two bytes of READ_LF_PREFIX and is eight bytes long, like READ_IDF.
        READ_VRF = new byte[]{4, -78, 1, 28, 2, 1, 12, 0};

        // Both postfixes start with the same byte, 12, and end with 0.
        READ_IMAGE_POSTFIX = new byte[]{12, 2, 1, 16, 0};
        UPDATE_IMAGE_POSTFIX = new byte[]{12, 17, 0};
    }

    private VirtualCipurseAPDUConst() {
    }

    /**
     * Like every getter here, hands out the shared array itself.
     */
    public final byte[] getAUTH_PREFIX() {
        return AUTH_PREFIX;
    }

    public final byte[] getCHALLENGE_PREFIX() {
        return CHALLENGE_PREFIX;
    }

    public final byte[] getFID_ID_INFO() {
        return FID_ID_INFO;
    }

    public final byte[] getFINISH_PREFIX() {
        return FINISH_PREFIX;
    }

    public final byte[] getREAD_BF_PREFIX() {
        return READ_BF_PREFIX;
    }

    public final byte[] getREAD_BF_PREFIX_00() {
        return READ_BF_PREFIX_00;
    }

    public final byte[] getREAD_IDF() {
        return READ_IDF;
    }

    public final byte[] getREAD_IMAGE_POSTFIX() {
        return READ_IMAGE_POSTFIX;
    }

    public final byte[] getREAD_LF_PREFIX() {
        return READ_LF_PREFIX;
    }

    public final byte[] getREAD_LF_PREFIX_00() {
        return READ_LF_PREFIX_00;
    }

    public final byte[] getREAD_VRF() {
        return READ_VRF;
    }

    public final byte[] getSELECT_FILE_PREFIX() {
        return SELECT_FILE_PREFIX;
    }

    public final byte[] getSELECT_MF() {
        return SELECT_MF;
    }

    public final byte[] getSELECT_SERVICE_PREFIX() {
        return SELECT_SERVICE_PREFIX;
    }

    public final byte[] getUPDATE_BF_PREFIX() {
        return UPDATE_BF_PREFIX;
    }

    public final byte[] getUPDATE_IDF_PREFIX() {
        return UPDATE_IDF_PREFIX;
    }

    public final byte[] getUPDATE_IMAGE_POSTFIX() {
        return UPDATE_IMAGE_POSTFIX;
    }

    public final byte[] getUPDATE_LF_PREFIX() {
        return UPDATE_LF_PREFIX;
    }
}

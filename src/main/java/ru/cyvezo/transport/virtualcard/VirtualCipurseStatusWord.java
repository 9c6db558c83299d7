package ru.cyvezo.transport.virtualcard;

/**
 * ISO 7816-4 status words the virtual card answers with. Each getter returns the shared array
 * itself, like VirtualCipurseAPDUConst, so callers must not write into it.
 */
public final class VirtualCipurseStatusWord {
    public static final VirtualCipurseStatusWord INSTANCE = new VirtualCipurseStatusWord();

    /** 90 00: normal processing. */
    private static final byte[] SUCCESS = new byte[]{(byte) 0x90, 0x00};
    /** 6F 00: the command failed, no precise diagnosis. */
    private static final byte[] ERROR = new byte[]{0x6F, 0x00};
    /** 6A 83: the record asked for is not in the file. */
    private static final byte[] RECORD_NOT_FOUND = new byte[]{0x6A, (byte) 0x83};

    private VirtualCipurseStatusWord() {
    }

    public final byte[] getSUCCESS() {
        return SUCCESS;
    }

    public final byte[] getERROR() {
        return ERROR;
    }

    public final byte[] getRECORD_NOT_FOUND() {
        return RECORD_NOT_FOUND;
    }
}

package ru.cyvezo.transport.virtualcard;

/**
 * Answers the reader's APDUs for the phone's selected virtual CIPURSE card (used by the HCE
 * services). The answer ends with the status word, see VirtualCipurseStatusWord.
 */
public interface VirtualCipurseAPDUWorker {
    byte[] processAPDU(byte[] apdu);
}

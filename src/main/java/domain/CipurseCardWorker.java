package domain;

/** Worker for physical CIPURSE cards read over NFC. */
public final class CipurseCardWorker {
}

package ru.cyvezo.transport.virtualcard;

/**
 * APDU worker of KZHNOHCEService, the service that works without injection. The CIPURSE session
 * (select, challenge, auth, file access, the region's additional AID and the PACS mode) is the
 * one of VirtualCipurseAPDUWorkerImpl, built around the given workers.
 */
public final class VirtualKZHNOCipurseAPDUWorkerImpl implements VirtualCipurseAPDUWorker {
    private final VirtualCipurseAPDUWorkerImpl session;

    public VirtualKZHNOCipurseAPDUWorkerImpl(VirtualCipurseCardWorker cardWorker, VirtualCipurseCryptoWorker cryptoWorker) {
        this.session = new VirtualCipurseAPDUWorkerImpl(cardWorker, cryptoWorker);
    }

    @Override
    public byte[] processAPDU(byte[] apdu) {
        return session.processAPDU(apdu);
    }
}

package ru.cyvezo.transport.virtualcard;

import dagger.internal.Factory;

import di.InstanceProvider;

/**
 * Dagger factory that builds the APDU worker from the card and crypto worker providers.
 */
public final class VirtualCipurseAPDUWorkerImpl_Factory implements Factory {
    private final InstanceProvider cardWorkerProvider;
    private final InstanceProvider cryptoWorkerProvider;

    public VirtualCipurseAPDUWorkerImpl_Factory(InstanceProvider cardWorkerProvider, InstanceProvider cryptoWorkerProvider) {
        this.cardWorkerProvider = cardWorkerProvider;
        this.cryptoWorkerProvider = cryptoWorkerProvider;
    }

    public static VirtualCipurseAPDUWorkerImpl_Factory create(InstanceProvider cardWorkerProvider, InstanceProvider cryptoWorkerProvider) {
        return new VirtualCipurseAPDUWorkerImpl_Factory(cardWorkerProvider, cryptoWorkerProvider);
    }

    public static VirtualCipurseAPDUWorkerImpl newInstance(VirtualCipurseCardWorker cardWorker, VirtualCipurseCryptoWorker cryptoWorker) {
        return new VirtualCipurseAPDUWorkerImpl(cardWorker, cryptoWorker);
    }

    @Override
    public VirtualCipurseAPDUWorkerImpl get() {
        // Each call asks both providers again and returns a new worker; nothing is cached here.
        return newInstance((VirtualCipurseCardWorker) this.cardWorkerProvider.get(), (VirtualCipurseCryptoWorker) this.cryptoWorkerProvider.get());
    }
}

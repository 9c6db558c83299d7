/*
 * Dagger factory for VirtualCipurseAPDUWorkerImpl. get() asks the card worker and crypto worker
 * providers for a value on each call and constructs a new instance from them. newInstance builds
 * one directly from given workers.
 */
package ru.cyvezo.transport.virtualcard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualCipurseAPDUWorkerImpl_Factory implements Factory {
    private final Provider cardWorkerProvider;
    private final Provider cryptoWorkerProvider;

    public VirtualCipurseAPDUWorkerImpl_Factory(Provider cardWorkerProvider, Provider cryptoWorkerProvider) {
        this.cardWorkerProvider = cardWorkerProvider;
        this.cryptoWorkerProvider = cryptoWorkerProvider;
    }

    public static VirtualCipurseAPDUWorkerImpl_Factory create(Provider cardWorkerProvider, Provider cryptoWorkerProvider) {
        return new VirtualCipurseAPDUWorkerImpl_Factory(cardWorkerProvider, cryptoWorkerProvider);
    }

    public static VirtualCipurseAPDUWorkerImpl newInstance(VirtualCipurseCardWorker cardWorker, VirtualCipurseCryptoWorker cryptoWorker) {
        return new VirtualCipurseAPDUWorkerImpl(cardWorker, cryptoWorker);
    }

    @Override
    public VirtualCipurseAPDUWorkerImpl get() {
        // The providers are raw, so a value of the wrong type fails here with ClassCastException.
        return newInstance((VirtualCipurseCardWorker) this.cardWorkerProvider.get(), (VirtualCipurseCryptoWorker) this.cryptoWorkerProvider.get());
    }
}

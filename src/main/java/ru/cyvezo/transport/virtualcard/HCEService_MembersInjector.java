/*
 * Fills the two worker fields of an HCEService from two raw providers. Each injection draws one
 * value from each provider, and the static helpers write the public fields directly.
 */
package ru.cyvezo.transport.virtualcard;

import dagger.MembersInjector;

public final class HCEService_MembersInjector implements MembersInjector {
    private final javax.inject.Provider cardWorkerProvider;

    private final javax.inject.Provider apduWorkerProvider;

    public HCEService_MembersInjector(javax.inject.Provider cardWorkerProvider,
                                      javax.inject.Provider apduWorkerProvider) {
        this.cardWorkerProvider = cardWorkerProvider;
        this.apduWorkerProvider = apduWorkerProvider;
    }

    /**
     * Factory that only wraps the constructor. The providers are kept as given.
     */
    public static MembersInjector create(
            javax.inject.Provider cardWorkerProvider,
            javax.inject.Provider apduWorkerProvider) {
        return new HCEService_MembersInjector(cardWorkerProvider, apduWorkerProvider);
    }

    /**
     * Untyped entry point. Passing anything other than an HCEService throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((HCEService) instance);
    }

    /**
     * Takes a value from each provider on every call, card worker first, and casts it. A provider
     * that yields another type fails with ClassCastException.
     */
    public void injectMembers(HCEService instance) {
        injectCardWorker(instance, (VirtualCipurseCardWorker) cardWorkerProvider.get());
        injectApduWorker(instance, (VirtualCipurseAPDUWorker) apduWorkerProvider.get());
    }

    /**
     * Assigns the field directly, so the non-null check in HCEService.setCardWorker is not
     * applied.
     */
    public static void injectCardWorker(HCEService instance,
                                        VirtualCipurseCardWorker cardWorker) {
        instance.cardWorker = cardWorker;
    }

    public static void injectApduWorker(HCEService instance,
                                        VirtualCipurseAPDUWorker apduWorker) {
        instance.apduWorker = apduWorker;
    }
}

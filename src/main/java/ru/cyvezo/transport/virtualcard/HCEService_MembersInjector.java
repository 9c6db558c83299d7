package ru.cyvezo.transport.virtualcard;

import r1.a_2;

/**
 * Sets the HCEService worker fields. get is called on each provider once per injection.
 */
public final class HCEService_MembersInjector implements a_2 {
    private final a2.a_2 cardWorkerProvider;

    private final a2.a_2 apduWorkerProvider;

    public HCEService_MembersInjector(a2.a_2 cardWorkerProvider,
                                      a2.a_2 apduWorkerProvider) {
        this.cardWorkerProvider = cardWorkerProvider;
        this.apduWorkerProvider = apduWorkerProvider;
    }

    public static a_2 create(
            a2.a_2 cardWorkerProvider,
            a2.a_2 apduWorkerProvider) {
        return new HCEService_MembersInjector(cardWorkerProvider, apduWorkerProvider);
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything other than an HCEService.
        injectMembers((HCEService) instance);
    }

    public void injectMembers(HCEService instance) {
        // The card worker is set before the APDU worker.
        injectCardWorker(instance, (VirtualCipurseCardWorker) cardWorkerProvider.get());
        injectApduWorker(instance, (VirtualCipurseAPDUWorker) apduWorkerProvider.get());
    }

    public static void injectCardWorker(HCEService instance,
                                        VirtualCipurseCardWorker cardWorker) {
        instance.cardWorker = cardWorker;
    }

    public static void injectApduWorker(HCEService instance,
                                        VirtualCipurseAPDUWorker apduWorker) {
        instance.apduWorker = apduWorker;
    }
}

/*
 * Supplies dependencies to the two services HCEService and CardService from providers held on one
 * AppComponent2. Each inject method calls get() on the matching providers and stores the results
 * in the service, through HCEService_MembersInjector for HCEService and through direct field
 * writes for CardService.
 */
package ru.cyvezo.transport;

import ru.cyvezo.transport.virtualcard.HCEService;
import ru.cyvezo.transport.virtualcard.HCEService_GeneratedInjector;
import ru.cyvezo.transport.virtualcard.HCEService_MembersInjector;
import ru.cyvezo.transport.virtualcard.VirtualCipurseAPDUWorker;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

public final class HCEServiceInjector implements dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ServiceComponent, HCEService_GeneratedInjector, CardService_GeneratedInjector {
    public final AppComponent2 component;

    /**
     * The component must be non-null, because both inject methods read its provider fields.
     */
    public HCEServiceInjector(final AppComponent2 component) {
        this.component = component;
    }

    @Override
    public final void injectHCEService(final HCEService service) {
        // Each provider get() returns an untyped value, so the cast throws ClassCastException if
        // the provider holds a different type.
        HCEService_MembersInjector.injectCardWorker(service, (VirtualCipurseCardWorker)this.component.virtualCipurseCardWorkerProvider.get());
        HCEService_MembersInjector.injectApduWorker(service, (VirtualCipurseAPDUWorker)this.component.virtualCipurseAPDUWorkerProvider.get());
    }

    @Override
    public final void injectCardService(final CardService service) {
        service.cardRepository = (account.ContentApi) this.component.contentApiProvider.get();
        service.transportWorker = (app.sync2.MapDataSource2) this.component.mapDataSourceProvider.get();
        service.sessionWorker = (app.sync2.AuthCoordinator) this.component.authCoordinatorProvider.get();
        service.cardWorker = (domain.CardRepository) this.component.cardRepositoryProvider.get();
        // CardService reads the same virtualCipurseCardWorkerProvider that HCEService uses.
        service.virtualCipurseWorker = (VirtualCipurseCardWorker) this.component.virtualCipurseCardWorkerProvider.get();
    }
}

/*
 * Base service that builds its dependency component lazily and injects the HCEService subclass
 * once, during onCreate. The component manager is created at most once through double-checked
 * locking on a private lock. The field is volatile, so other threads see the finished instance.
 */
package ru.cyvezo.transport.virtualcard;

import android.nfc.cardemulation.HostApduService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HCEService extends HostApduService implements GeneratedComponentManager {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    public Hilt_HCEService() {
        componentManagerLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    /**
     * Overridable hook. lazyComponentManager calls it only when no manager exists yet.
     */
    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    public final ServiceComponentManager lazyComponentManager() {
        // The first check skips the lock once the manager exists. The second check inside the lock
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the subclass fields are filled before the base
        // setup runs.
        inject();
        super.onCreate();
    }

    public void inject() {
        // The flag turns repeated calls into no-ops, so the providers are drawn only once per
        // service instance.
        if (!injected) {
            injected = true;
            // Both casts need the generated component to implement HCEService_GeneratedInjector
            // and this object to be an HCEService. Otherwise they throw ClassCastException.
            HCEService_GeneratedInjector injector = (HCEService_GeneratedInjector) generatedComponent();
            injector.injectHCEService((HCEService) this);
        }
    }
}

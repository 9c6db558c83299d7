/*
 * Injects CardService once per instance, at the start of onCreate, through the component that
 * ServiceComponentManager supplies.
 */
package ru.cyvezo.transport;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

/** The Hilt base of CardService: its fields are injected in onCreate, as Hilt_HCEService does for HCEService. */
public abstract class Hilt_CardService extends Service implements GeneratedComponentManager {
    private final ServiceComponentManager componentManager = new ServiceComponentManager(this);

    private boolean injected;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag is set before injecting, so a repeated onCreate on this instance skips
        // injection; injection runs before super.onCreate.
        if (!injected) {
            injected = true;
            ((CardService_GeneratedInjector) generatedComponent()).injectCardService((CardService) this);
        }
        super.onCreate();
    }
}

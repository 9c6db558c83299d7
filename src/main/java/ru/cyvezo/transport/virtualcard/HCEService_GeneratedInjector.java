/*
 * Injection entry point that Hilt_HCEService.inject casts its generated component to.
 */
package ru.cyvezo.transport.virtualcard;

public interface HCEService_GeneratedInjector {
    void injectHCEService(HCEService hceservice);
}

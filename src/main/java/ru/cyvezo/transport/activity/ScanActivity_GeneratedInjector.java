package ru.cyvezo.transport.activity;

/**
 * Hilt's injector for ScanActivity. ViewModelMapProvider, the activity component, implements it.
 */
public interface ScanActivity_GeneratedInjector {
    void injectScanActivity(ScanActivity activity);
}

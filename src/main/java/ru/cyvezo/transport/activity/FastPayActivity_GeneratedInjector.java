package ru.cyvezo.transport.activity;

/**
 * Hilt's injector for FastPayActivity. ViewModelMapProvider, the activity component, implements it.
 */
public interface FastPayActivity_GeneratedInjector {
    void injectFastPayActivity(FastPayActivity activity);
}

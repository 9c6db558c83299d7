package ru.cyvezo.transport.activity;

/**
 * Hilt's injector for NewMainActivity. ViewModelMapProvider, the activity component, implements it.
 */
public interface NewMainActivity_GeneratedInjector {
    void injectNewMainActivity(NewMainActivity activity);
}

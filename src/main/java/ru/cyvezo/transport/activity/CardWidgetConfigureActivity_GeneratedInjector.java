package ru.cyvezo.transport.activity;

/**
 * Hilt's injector for CardWidgetConfigureActivity. ViewModelMapProvider, the activity component, implements it.
 */
public interface CardWidgetConfigureActivity_GeneratedInjector {
    void injectCardWidgetConfigureActivity(CardWidgetConfigureActivity activity);
}

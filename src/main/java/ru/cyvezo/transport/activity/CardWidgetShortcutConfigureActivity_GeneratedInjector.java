package ru.cyvezo.transport.activity;

/**
 * Hilt's injector for CardWidgetShortcutConfigureActivity. ViewModelMapProvider, the activity component, implements it.
 */
public interface CardWidgetShortcutConfigureActivity_GeneratedInjector {
    void injectCardWidgetShortcutConfigureActivity(CardWidgetShortcutConfigureActivity activity);
}

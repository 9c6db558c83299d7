package ru.cyvezo.transport;

/**
 * Hilt's injector for the application class (App_GeneratedInjector). AppComponent2 implements it;
 * App has no injected members yet, so it declares none.
 */
public interface ApplicationInjector {
}

package ru.cyvezo.transport;

/**
 * Implemented by the generated service component. Hilt_CardService casts that component to this
 * type to inject the service.
 */
public interface CardService_GeneratedInjector {
    void injectCardService(CardService cardService);
}

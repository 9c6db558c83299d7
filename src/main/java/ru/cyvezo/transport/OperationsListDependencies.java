/*
 * Carries the ViewModelFactoryProvider that built it; case 27 there passes itself in.
 */
package ru.cyvezo.transport;

public final class OperationsListDependencies {

    public final ViewModelFactoryProvider provider;

    public OperationsListDependencies(ViewModelFactoryProvider provider) {
        this.provider = provider;
    }
}

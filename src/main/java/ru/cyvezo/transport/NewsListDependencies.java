/*
 * Carries the ViewModelFactoryProvider that built it; case 22 there passes itself in.
 */
package ru.cyvezo.transport;

public final class NewsListDependencies {

    public final ViewModelFactoryProvider provider;

    public NewsListDependencies(ViewModelFactoryProvider provider) {
        this.provider = provider;
    }
}

/*
 * Holds a component reference and an integer id, both fixed at construction.
 */
package ru.cyvezo.transport;

public final class SwitchingProvider {
    public final int id;
    public final SwitchingProvider2 component;

    public SwitchingProvider(final SwitchingProvider2 component, final int id) {
        this.id = id;
        this.component = component;
    }
}

/*
 * Checked exception whose cause is a new Throwable with a message naming the component that lacks
 * a MapView id.
 */
package ru.brisarex.geo.data;

import androidx.work.impl.utils.futures.a_2;

public final class MapViewIdNotProvidedException extends Exception {
    public MapViewIdNotProvidedException(String componentName) {
        super(new Throwable(componentName + ": you must provide MapView id to component"));
        a_2.q(componentName, "componentName");
    }
}

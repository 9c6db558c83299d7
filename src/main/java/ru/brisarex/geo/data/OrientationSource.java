package ru.brisarex.geo.data;

import functions.Function1;

/**
 * Orientation updates start when activate receives a listener and stop on deactivate.
 */
public interface OrientationSource {
    void activate(Function1 listener);

    void deactivate();
}

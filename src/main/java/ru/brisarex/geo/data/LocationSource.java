/*
 * Contract for a map location source that is switched on and off and reports failures to a
 * separate MapError listener.
 */
package ru.brisarex.geo.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LocationSource {
    void activate();

    void activate(Function1<? super MapLocation, Unit> listener);

    void deactivate();

    void setMapErrorListener(Function1<? super MapError, Unit> listener);
}

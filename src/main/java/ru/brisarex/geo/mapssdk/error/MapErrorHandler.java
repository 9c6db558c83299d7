/*
 * Contract for reporting MapError values to a single listener registered through setListener.
 */
package ru.brisarex.geo.mapssdk.error;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.brisarex.geo.data.MapError;

public interface MapErrorHandler {
    void dispatchError(MapError error);

    void setListener(Function1<? super MapError, Unit> listener);
}

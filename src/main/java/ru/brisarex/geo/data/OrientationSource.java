/*
 * Contract for a start-stop source that pushes Vector3 orientation readings to one listener.
 */
package ru.brisarex.geo.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OrientationSource {
    void activate(Function1<? super Vector3, Unit> listener);

    void deactivate();
}

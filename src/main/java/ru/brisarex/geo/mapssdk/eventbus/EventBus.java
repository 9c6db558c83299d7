/*
 * Contract for adding and removing listener functions that take values of type T.
 */
package ru.brisarex.geo.mapssdk.eventbus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface EventBus<T> {
    void subscribe(Function1<? super T, Unit> listener);

    void unsubscribe(Function1<? super T, Unit> listener);
}

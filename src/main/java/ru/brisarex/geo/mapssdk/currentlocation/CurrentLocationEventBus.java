/*
 * Event bus for current-location events that starts at CurrentLocationEvent.None and publishes
 * ButtonClicked or Initialized through setNewEvent.
 */
package ru.brisarex.geo.mapssdk.currentlocation;

import android.os.Handler;
import androidx.work.impl.utils.futures.a_2;
import ru.brisarex.geo.mapssdk.eventbus.BaseEventBus;

public final class CurrentLocationEventBus extends BaseEventBus<CurrentLocationEvent> {
    public CurrentLocationEventBus(Handler callbackHandler) {
        // super must be the first statement, so a_2.q checks the handler only after BaseEventBus
        // has received it.
        super(callbackHandler, CurrentLocationEvent.None);
        a_2.q(callbackHandler, "callbackHandler");
    }

    public final void onButtonClicked() {
        setNewEvent(CurrentLocationEvent.ButtonClicked);
    }

    public final void onInitialized() {
        setNewEvent(CurrentLocationEvent.Initialized);
    }
}

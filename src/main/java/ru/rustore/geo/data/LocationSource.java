package ru.rustore.geo.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
* [LocationSource] - interface to activate and deactivate location source
* */
public interface LocationSource {

  /**
   * Activates with a callback for location changes; the overload below takes no callback.
   */
  void activate(Function1<? super MapLocation, Unit> onLocationChanged);

  void activate();

  void deactivate();

  void setMapErrorListener(Function1<? super MapError, Unit> mapErrorListener);
}

package ru.rustore.geo.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
* [OrientationSource] - interface to activate and deactivate source
* */
public interface OrientationSource {

  /**
   * Activates with a callback for orientation changes; deactivate() stops the source.
   */
  void activate(Function1<? super Vector3, Unit> onOrientationChanged);

  void deactivate();
}

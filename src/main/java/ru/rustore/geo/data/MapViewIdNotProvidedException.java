package ru.rustore.geo.data;

/**
* [MapViewIdNotProvidedException] - Thrown when mapViewId must be provided to use it
* declares custom message with component name to easily find problem source
* */
public final class MapViewIdNotProvidedException extends Exception {
  public MapViewIdNotProvidedException(String componentName) {
    // The message sits on a wrapped cause, so getMessage() returns it prefixed with
    // "java.lang.Throwable: ".
    super(new Throwable(componentName.concat(": you must provide MapView id to component")));
  }
}

/*
 * Wraps a throwable as a MapError, so map failures keep their cause.
 */
package ru.rustore.geo.data;

public final class InternalMapError extends MapError {

  private final Throwable throwable;

  public InternalMapError(Throwable throwable) {
    super();
    this.throwable = throwable;
  }

  public final Throwable getThrowable() {
    return this.throwable;
  }
}

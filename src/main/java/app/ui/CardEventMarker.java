/*
 * Empty interface with no methods or constants; implementing it adds no behaviour.
 */
package app.ui;

public interface CardEventMarker {
}

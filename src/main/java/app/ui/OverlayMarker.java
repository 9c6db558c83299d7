package app.ui;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface OverlayMarker {

}

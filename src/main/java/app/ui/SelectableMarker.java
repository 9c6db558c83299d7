package app.ui;

/**
 * Empty interface with no members to implement.
 */
public interface SelectableMarker {
}

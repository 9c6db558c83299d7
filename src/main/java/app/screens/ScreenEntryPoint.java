package app.screens;

/**
 * Hilt injector interface of one fragment; TransportComponent, the fragment component,
 * implements it. It declares no members.
 */
public interface ScreenEntryPoint {
}

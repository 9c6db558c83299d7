/*
 * An empty interface: implementing it adds no methods or state.
 */
package app.screens;

public interface MarkerInterface {}

package ru.brisarex.geo.data

/**
 * Thrown when the map view's context is no longer there to build a component with.
 */
class NoContextProvidedException : Exception("Context was not provided or is already gone")

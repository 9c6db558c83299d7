package ru.brisarex.geo.data

/**
 * An error reported by the map to its error listener.
 */
abstract class MapError

/**
 * No listener was given where the map needs one.
 */
object ListenerNotProvidedError : MapError()

/**
 * The location permissions were not granted.
 */
object PermissionsNotProvidedError : MapError()

package ru.brisarex.geo.mapssdk.map.event

/**
 * Turns a decoded page message into a [MapEvent].
 */
interface JsonEventConverter<T> {
    fun convert(json: T?): MapEvent
}

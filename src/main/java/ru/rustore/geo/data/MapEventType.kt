package ru.rustore.geo.data

/**
 * Kind of a map event handed to common-event listeners.
 */
enum class MapEventType {
    Move, MoveStart, MoveEnd, None, OnClusterClicked, OnMapClicked, OnMapLongClicked, OnMarkerClicked,
    Rotate, RotateStart, RotateEnd, Zoom, ZoomStart, ZoomEnd
}

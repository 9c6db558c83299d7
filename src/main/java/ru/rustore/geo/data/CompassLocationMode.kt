package ru.rustore.geo.data

/**
 * How the compass and the location marker follow the device heading.
 */
enum class CompassLocationMode {
    FreeArrow, StableArrow, Paired
}

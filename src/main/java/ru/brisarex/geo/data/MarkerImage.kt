package ru.brisarex.geo.data

/**
 * Preset marker pictures; each is read from the asset named after it.
 */
enum class MarkerImage {
    Info, Person, Photo, Pin, Star, Target, Warning
}

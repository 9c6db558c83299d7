package ru.brisarex.geo.data

/**
 * Where a marker picture comes from.
 */
interface ImageSrcValue

/**
 * Marker picture from a drawable resource.
 */
class ResourceSrc(val resId: Int) : ImageSrcValue

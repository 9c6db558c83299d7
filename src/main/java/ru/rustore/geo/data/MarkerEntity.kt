/*
 * One map marker's id, position and image; alignment defaults to ImageAlignment.Center().
 */
package ru.rustore.geo.data

data class MarkerEntity(
    val id: String,
    val coordinates: MapLocation,
    val imageSrc: ImageSrcValue,
    val alignment: ImageAlignment = ImageAlignment.Center(),
)

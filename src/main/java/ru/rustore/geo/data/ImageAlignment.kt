/*
 * Names an image anchor with a string value; only Center passes its offsets on, so every other
 * alignment keeps offset 0.
 */
package ru.rustore.geo.data

sealed class ImageAlignment(val value: String, val _offsetX: Int = 0, val _offsetY: Int = 0) {
    object TopLeft : ImageAlignment("topLeft")
    object Top : ImageAlignment("top")
    object TopRight : ImageAlignment("topRight")

    object Right : ImageAlignment("right")
    /**
     * Center(5, -3) reports _offsetX 5 and _offsetY -3 through the base class.
     */
    data class Center(val offsetX: Int = 0, val offsetY: Int = 0) :
        ImageAlignment("center", offsetX, offsetY)

    object Left : ImageAlignment("left")

    object BottomRight : ImageAlignment("bottomRight")
    object Bottom : ImageAlignment("bottom")
    object BottomLeft : ImageAlignment("bottomLeft")
}

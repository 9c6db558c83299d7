/*
 * Holds a GeoJSON map data source as raw bytes. Equality, hashing and text form are written by
 * hand so the byte array is handled by content.
 */
package ru.brisarex.geo.data.layers

/**
 * Represents map data provided from GeoJSON.
 */
data class GeojsonSource(
    override val id: String,
    val geojsonData: ByteArray,
    val lineMetrics: Boolean
) : MapDataSource() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeojsonSource
        if (id != other.id) return false
        // Arrays compare by reference by default, so contentEquals makes sources with equal bytes
        // equal.
        if (!geojsonData.contentEquals(other.geojsonData)) return false
        if (lineMetrics != other.lineMetrics) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // contentHashCode keeps hashCode consistent with the content-based equals.
        result = 31 * result + geojsonData.contentHashCode()
        result = 31 * result + lineMetrics.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints every byte, so large payloads give long strings.
        return "GeojsonSource(id=$id, geojsonData=${geojsonData.contentToString()}, lineMetrics=$lineMetrics)"
    }
}

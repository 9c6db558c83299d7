/*
 * A map data source carrying raw GeoJSON bytes and a line-metrics flag, with equality and hashing
 * based on the byte contents rather than the array reference.
 */
package ru.rustore.geo.data.layers

data class GeojsonSource(
    override val id: String,
    val geojsonData: ByteArray,
    val lineMetrics: Boolean = false
) : MapDataSource() {

    // Compares the array contents and lineMetrics.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeojsonSource

        if (id != other.id) return false
        // contentEquals is required because a data class compares array properties by reference,
        // so two sources with equal bytes would otherwise differ.
        if (!geojsonData.contentEquals(other.geojsonData)) return false
        if (lineMetrics != other.lineMetrics) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals, so equal
        // sources hash alike in sets and maps.
        result = 31 * result + geojsonData.contentHashCode()
        result = 31 * result + lineMetrics.hashCode()
        return result
    }
}

package ru.rustore.geo.data

/**
 * Data class equality compares id, markers, radius and both colors.
 */
data class Cluster(
    val id: String,
    val markers: List<MarkerEntity>,
    val radius: Int,
    val textColor: String? = null,
    val backgroundColor: String? = null
)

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
) {
    /**
     * The optimiser's default-arguments form (values, mask, marker) that the Java callers use: the
     * colours left out are passed as null, which is also their default.
     */
    constructor(
        id: String, markers: List<MarkerEntity>, radius: Int, textColor: String?, backgroundColor: String?,
        @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(id, markers, radius, textColor, backgroundColor)
}

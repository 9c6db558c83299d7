package ru.rustore.geo.data.layers

/**
 * A data source that map layers draw from, known to the page by its id.
 */
sealed class MapDataSource {
    abstract val id: String
}

/*
 * Reads a group's map features for a filter, keeping one MapFeature per id.
 */
package app.sync2

import ru.cyvezo.transport.api.models.map.MapFeature

class MapFeaturesLoader(
    private val repository: MapRepository,
    private val groupId: Int,
    private val filter: String,
) {
    suspend fun load(): List<MapFeature> {
        val features = repository.mapDao.getFeatures(groupId, filter)
        // distinctBy keeps the first row per id, in order: ids 3, 5, 3 give 3, 5.
        return features
            .distinctBy { feature -> feature.id }
            .map { MapFeature(it.id, it.groupId, it.name, it.filter, it.display) }
    }
}

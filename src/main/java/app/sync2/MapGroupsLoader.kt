/*
 * Reads map groups for a region and query, keeping the first group per id as a MapGroup holding
 * only id and name.
 */
package app.sync2

import ru.cyvezo.transport.api.models.map.MapGroup

class MapGroupsLoader(
    private val repository: MapRepository,
    private val regionId: Int,
    private val query: String,
) {
    suspend fun load(): List<MapGroup> {
        val groups = repository.mapDao.getGroups(regionId, query)
        return groups
            .distinctBy { group -> group.id }
            .map { MapGroup(it.id, it.name) }
    }
}

/*
 * Reads the region's maps matching the query from the DAO and keeps one entry per id. Each entry
 * becomes a MapListItem whose date text is the updated timestamp in the server full format.
 */
package app.sync2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.settings.DateFormats
import ru.cyvezo.transport.api.models.map.MapListItem

/**
 * Read cached maps for the region as a de-duplicated list of [MapListItem].
 */
internal class MapListFetcher(
    private val dataSource: MapRepository,
    private val regionId: Int,
    private val query: String
) {
    suspend fun fetch(): ArrayList<MapListItem> {
        // distinctBy keeps the first occurrence of each id, in the order the DAO returned them.
        val response = dataSource.mapDao.getAllMaps(regionId, query).distinctBy { it.id }

        var mapItem: MapListItem
        val list = arrayListOf<MapListItem>()

        response.forEach {
            mapItem = MapListItem(
                it.id,
                it.name,
                try {
                    // Date(long) reads updated as epoch milliseconds, and a new formatter is built
                    // for each item.
                    SimpleDateFormat(DateFormats.getServerFullFormat()).format(Date(it.updated))
                } catch (e: ParseException) { "" }
            )
            list.add(mapItem)
        }

        return list
    }
}

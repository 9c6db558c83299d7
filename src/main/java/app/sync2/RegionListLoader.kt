package app.sync2

import ru.cyvezo.transport.api.models.info.RegionItem

/**
 * Read cached regions for the current language as a de-duplicated list of [RegionItem].
 */
internal class RegionListLoader(
    private val dataSource: MapRepository,
    private val language: String
) {
    suspend fun load(): ArrayList<RegionItem> {
        // distinctBy keeps the first row per id in DAO order, so duplicate region rows are
        // dropped.
        val response = dataSource.mapDao.getAllRegions(language).distinctBy { it.id }

        var region: RegionItem
        val list = arrayListOf<RegionItem>()

        // Rows are copied field by field into RegionItem in that de-duplicated order.
        response.forEach {
            region = RegionItem(
                it.id,
                it.name,
                it.batch
            )
            list.add(region)
        }

        return list
    }
}

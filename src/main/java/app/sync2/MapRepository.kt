/*
 * Wraps the region and map network APIs and the map cache DAO. The fetch methods call the server
 * and turn its status codes either into an ApiException or into a null or empty result.
 * loadMapData and the methods built on it assemble MapItems from cached groups, features and tags
 * through loader objects run on the IO dispatcher. Those loaders and RegionSync are handed this
 * repository instance, and mapDao is public.
 */
package app.sync2

import repository.MapApi
import account.SignupRegionsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapFeature
import ru.cyvezo.transport.api.models.map.MapItem
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.api.models.map.MapTag
import ru.cyvezo.transport.cache.map.MapDao
import app.errors.ApiException

class MapRepository(
    private val regionsHelper: SignupRegionsRequest,
    private val mapHelper: MapApi,
    val mapDao: MapDao,
) : MapDataSource2 {

    suspend fun fetchRegions(): List<RegionItem> {
        val response = regionsHelper.regionsListRequest.fetchRegions()
        // Only status 0 counts as success here. Any other code throws ApiException carrying that
        // code, and a successful reply without data yields an empty list.
        if (response.status != 0) {
            throw ApiException(response.status)
        }

        return response.data?.regions ?: emptyList()
    }

    suspend fun fetchMapList(regionId: Int): List<MapListItem> {
        val response = mapHelper.fetchMapsList(regionId)
        // Status 7 is let through alongside 0, so such a reply returns whatever list it carries,
        // or an empty list when data is null.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }

        return response.data?.mapsList ?: emptyList()
    }

    suspend fun fetchMap(regionId: Int, listItem: MapListItem): MapItem? {
        val response = mapHelper.fetchMap(regionId, listItem.id)
        // Any other status, or a reply without a map, makes this return null rather than throw;
        // updateMaps relies on that to drop the item via mapNotNull.
        if (response.status == 0 || response.status == 7) {
            val data = response.data
            if (data?.map != null) {
                // Id, name and update stamp come from the list entry, not from the map response.
                val mapItem = MapItem(
                    listItem.id,
                    listItem.name,
                    data.map.groups,
                    data.map.features.map {
                        // The server's integer flags become booleans by comparing with 1, so 0, 2
                        // or any other value gives false.
                        MapFeature(it.id, it.group, it.name, it.filter == 1, it.display == 1)
                    },
                    data.map.tags.map {
                        MapTag(
                            it.name,
                            it.address,
                            it.description,
                            it.lat,
                            it.lng,
                            it.status == 1,
                            it.features
                        )
                    },
                    listItem.updated
                )

                return mapItem
            }
        }

        return null
    }

    /**
     * Satisfies MapDataSource2 by going to the network on every call, with fetchRegions' error
     * rules.
     */
    override suspend fun regions(): List<RegionItem> = fetchRegions()

    suspend fun hasTags(regionId: Int, mapId: String): Boolean {
        // Any exception from the DAO is treated like an empty result, so the answer is false
        // rather than an error.
        val tags = try {
            mapDao.getAllTags(regionId, mapId)
        } catch (e: Exception) {
            null
        }

        return !tags.isNullOrEmpty()
    }

    suspend fun loadMapData(listItem: MapListItem, selectedFeatures: List<Int>, region: String): MapItem {
        // The three loads run one after another, not in parallel; tags must come last because they
        // are filtered by the features loaded just before.
        val mapGroups = withContext(Dispatchers.IO) {
            MapGroupsLoader(this@MapRepository, listItem.id, region).load()
        }

        val mapFeatures = withContext(Dispatchers.IO) {
            MapFeaturesLoader(this@MapRepository, listItem.id, region).load()
        }

        val mapTags = withContext(Dispatchers.IO) {
            // Only features whose id is in selectedFeatures are passed on: with features 1, 2, 3
            // and a selection of [2], only feature 2 goes to the tag loader, and an empty
            // selection passes none.
            MapTagsLoader(this@MapRepository, listItem.id, region, mapFeatures.filter { it.id in selectedFeatures }).load()
        }

        return MapItem(
            listItem.id,
            listItem.name,
            mapGroups,
            mapFeatures,
            mapTags,
            listItem.updated
        )
    }

    fun computeMapCenter(map: MapItem): LatLng {
        return if (map.tags.isNotEmpty()) {
            // The result is the center of the smallest bounds holding every tag; tags at (10,20)
            // and (12,24) give (11,22).
            map.tags.fold(LatLngBounds.builder()) { bb, tag ->
                bb.include(LatLng(tag.lat, tag.lng))
            }.build().center
        } else {
            // With no tags there are no points to build bounds from, since building an empty
            // LatLngBounds builder throws, so (0,0) is returned instead.
            LatLng(0.0, 0.0)
        }
    }

    suspend fun updateMaps(regionId: Int, mapId: String) = withContext(Dispatchers.IO) {
        // Maps that fetchMap returns as null are dropped, so the result may be shorter than the
        // list, while a failing list request still throws.
        fetchMapList(regionId).mapNotNull { listItem -> fetchMap(regionId, listItem) }
    }

    /** The cached maps (cities) of the region in this language, in DAO order, without duplicates. */
    suspend fun fetchMap(regionId: Int, language: String): List<MapListItem> = withContext(Dispatchers.IO) {
        MapListFetcher(this@MapRepository, regionId, language).fetch()
    }

    /** The cached map of [listItem] with only the tags that carry one of the [selected] features. */
    suspend fun buildMapItem(listItem: MapListItem, selected: List<MapFeature>?, language: String): MapItem =
        loadMapData(listItem, selected.orEmpty().map { it.id }, language)

    /** Downloads the region's maps into the cache (see syncMaps); skipSync leaves the saved city alone. */
    suspend fun syncMapData(regionKey: Int, cacheLang: String, skipSync: Boolean) {
        syncMaps(regionKey, cacheLang, skipSync)
    }

    /** Brings the cached region list of this language up to date with the server (RegionSync; callers pass the language). */
    suspend fun deleteMap(regionId: String) {
        withContext(Dispatchers.IO) {
            // The sync runs on the IO dispatcher and this call suspends until it finishes.
            RegionSync(this@MapRepository, regionId).run()
        }
    }


}

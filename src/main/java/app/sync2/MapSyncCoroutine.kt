/*
 * Refreshes a region's cached maps for one language from the network list, then settles the
 * selected city. syncMaps drops cached maps the list no longer holds and fetches in parallel only
 * maps whose ids are not cached. It writes each fetched map in dependency order: map row, then
 * groups, then features (which need their group's gid), then tags and tag-to-feature refs, then
 * the parsed update time. Weights follow server order, and unless skipSync is set, the city and
 * the maps flag are updated afterwards.
 */
package app.sync2

import app.settings.DateFormats
import app.settings.FeatureFlags
import app.settings.SettingsStore
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.cache.map.MapFeatureItemDB
import ru.cyvezo.transport.cache.map.MapGroupItemDB
import ru.cyvezo.transport.cache.map.MapItemDB
import ru.cyvezo.transport.cache.map.MapTagItemDB
import ru.cyvezo.transport.cache.map.MapTagRefItemDB

internal suspend fun MapRepository.syncMaps(regionKey: Int, cacheLang: String, skipSync: Boolean) {
    val network = fetchMapList(regionKey)
    mapDao.removeAllNotActualMaps(network, regionKey, cacheLang)

    if (network.isNotEmpty()) {
        var mapIds = mapDao.getAllMapsIds(regionKey, cacheLang)
        // Failures while cleaning up duplicates are ignored; the current ids are used as is
        try {
            // With ids [5, 5, 7] there are 2 unique ids against 3 entries, so every map for this
            // region and language is removed and the ids are reread as empty, which makes every
            // listed map count as missing and be refetched.
            val uniqueCount = mapIds.toSet().size
            var hasDuplicates = false
            if (uniqueCount != mapIds.size) hasDuplicates = true
            if (hasDuplicates) {
                mapDao.removeAllMaps(cacheLang, regionKey)
                mapIds = mapDao.getAllMapsIds(regionKey, cacheLang)
            }
        } catch (_: Exception) {
        }

        val cached = mapIds

        val missing = network.filter { map ->
            val included = cached.contains(map.id)
            val shouldIncludeMap = !included
            shouldIncludeMap
        }

        // coroutineScope returns only when every fetch is done, and a fetch that throws cancels
        // the rest and propagates out of syncMaps; null results are dropped below.
        val mapsToCache = coroutineScope {
            missing.map { map ->
                async { fetchMap(regionKey, map) }
            }.awaitAll()
        }

        for (mapModel in mapsToCache.filterNotNull()) {
            val mapDb = MapItemDB(
                id = mapModel.id,
                name = mapModel.name,
                language = cacheLang,
                0L,
                region = regionKey,
                weight = 99999
            )
            // The key returned here, not mapModel.id, is stored as mid on groups and tags, so the
            // lookups below must use it.
            val mapId = mapDao.insertMap(mapDb)

            val groupsDb = mapModel.groups.map {
                MapGroupItemDB(
                    id = it.id,
                    name = it.name,
                    mid = mapId
                )
            }
            mapDao.insertGroups(groupsDb)

            val featuresDb = mutableListOf<MapFeatureItemDB>()
            for (feature in mapModel.features) {
                mapDao.getGroupGid(mapId, feature.group)
                // first() throws if no group with this id was inserted for the map, which aborts
                // the rest of the sync.
                val groupGid = mapDao.getGroupGid(mapId, feature.group).first()
                val featureDb = MapFeatureItemDB(
                    id = feature.id,
                    name = feature.name,
                    filter = feature.filter,
                    display = feature.display,
                    groupId = feature.group,
                    gid = groupGid
                )
                featuresDb.add(featureDb)
            }
            mapDao.insertFeatures(featuresDb)

            for (tag in mapModel.tags) {
                val tagDb = MapTagItemDB(
                    name = tag.name,
                    address = tag.address,
                    description = tag.description ?: "",
                    lat = tag.lat,
                    lng = tag.lng,
                    status = tag.status,
                    mid = mapId,
                )
                val tagId = mapDao.insertTag(tagDb)

                for (featureId in tag.features) {
                    // Tags run after all features are inserted so this lookup can find them;
                    // feature ids with no stored row get no ref.
                    val featurePk = mapDao.getFeaturesFid(mapId, featureId).firstOrNull()
                    if (featurePk != null) {
                        mapDao.insertTagRef(MapTagRefItemDB(tid = tagId, fid = featurePk))
                    }
                }
            }

            val timestamp = mapModel.updated
            var time = -1L
            // An unparsable timestamp leaves time at -1, which is stored as the update time.
            time = try {
                val formatFull = DateFormats.getServerFullFormat()
                val formatter = SimpleDateFormat(formatFull)
                formatter.parse(timestamp).time
            } catch (_: ParseException) {
                time
            }
            mapDao.updateMapUpdated(mapId, time)
        }

        // Store the server order of the maps as their weight
        for ((index, map) in network.withIndex()) {
            // The first listed map gets weight 0 and the second gets 1, replacing the 99999 set at
            // insert.
            mapDao.updateMapWeight(map.id, index)
        }
    }

    if (skipSync) return

    val availableIds = network.map { it.id }
    val selectedCity = SettingsStore.getCity()
    val noCitySelected = selectedCity == 0
    val cityInAvailable = !availableIds.contains(selectedCity)
    // Example: city 0, or city 9 when the listed ids are [12, 4], needs an update and becomes 12;
    // with an empty list it becomes 0.
    val needsUpdate = noCitySelected || cityInAvailable

    if (needsUpdate) {
        val hasMaps = network.isNotEmpty()
        if (hasMaps) {
            SettingsStore.setCity(network[0].id)
        } else {
            SettingsStore.setCity(0)
        }
    }
    // Any failure reading ids or calling hasTags is swallowed, leaving mapsEnabled at its previous
    // value.
    try {
        val ids = mapDao.getAllMapsIds(regionKey, cacheLang)
        val savedCount = ids.size
        FeatureFlags.mapsEnabled = hasTags(regionKey, cacheLang)
    } catch (_: Exception) {
        // на всякий случай не роняем поток
    }
}

/*
 * Loads map tags of one type that match a query, and turns each stored row into a MapTag with its
 * features read from the DAO. The DAO applies the feature filters first. If that throws and
 * filters were given, all matching tags are loaded and filtered here instead.
 */
package app.sync2

import java.util.Collections
import ru.cyvezo.transport.api.models.map.MapFeature
import ru.cyvezo.transport.api.models.map.MapTag
import ru.cyvezo.transport.cache.map.MapDao
import ru.cyvezo.transport.cache.map.MapTagItemDB

/**
 * Loads tags
 */
class MapTagsLoader(
   private val repository: MapRepository,
   private val tagType: Int,
   private val query: String,
   private val featureFilters: List<MapFeature>?
) {
   suspend fun load(): List<MapTag> {
      val dao = repository.mapDao

      return try {
         // try to get what we need
         dao.getTags(this.tagType, this.query, featureFilters).distinct().map {
            it.toMapTag(dao)
         }
      } catch (e: Exception) {
         // Without filters there is nothing to filter locally, so a failure gives an empty list.
         if (featureFilters.isNullOrEmpty()) {
            // missing category data - nothing to do
            return emptyList()
         }

         // when failed, load all tags and filter them locally by each feature group
         var results: List<MapTag> = dao.getTags(tagType, query, null).distinct().map { it.toMapTag(dao) }
         // A tag must share at least one feature with every group, so groups combine as AND and
         // IDs within a group as OR. For example, with filters g1 {1,2} and g2 {5}, a tag with
         // [2,5] is kept but one with [1,3] is dropped.
         val groups = HashMap<Int, MutableList<Int>>()
         for (f in featureFilters) {
            groups.getOrPut(f.group, { ArrayList() }).add(f.id)
         }
         for (group in groups.values) {
            results = results.filter { tag -> !Collections.disjoint(tag.features, group) }
         }

         results
      }
   }

   private suspend fun MapTagItemDB.toMapTag(dao: MapDao): MapTag {
      return MapTag(
         name = this.name,
         address = this.address,
         description = this.description,
         lat = this.lat,
         lng = this.lng,
         status = this.status,
         features = dao.getTagFeatures(this.tid)
      )
   }
}

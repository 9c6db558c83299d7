/*
 * Copies the fetched regions into the map DAO and stores each region's list position as its
 * weight. If the saved region is no longer present, it selects the first region and reloads
 * settings.
 */
package app.sync2

import app.settings.Settings
import app.settings.SettingsStore
import app.ui.Base64Codec

class RegionSync(private val owner: MapRepository, private val key: String) {
    suspend fun run() {
        val regions = owner.fetchRegions()

        // This runs before the empty check, so an empty fetch still reaches the DAO.
        owner.mapDao.addNewAndremoveAllNotActualRegions(regions, key)

        if (regions.isEmpty()) return

        var index = 0
        for (region in regions) {
            // Weight is the zero-based position; for example, the third region gets 2.
            owner.mapDao.updateRegionWeight(region.id, index++)
        }

        // Keep the saved region while it is still in the list; otherwise switch to the first one.
        if (Settings.region != 0) {
            val mids: List<Int> = regions.map { it.id }
            if (mids.contains(Settings.region)) return
        }
        if (regions.isNotEmpty()) {
            val id = regions[0].id
            val group = regions[0].group
            Base64Codec.putInt(group, "settings", "region-group")
            Settings.regionGroupId = group
            Base64Codec.putInt(id, "settings", "region")
            Settings.region = id
        } else {
            Base64Codec.putInt(0, "settings", "region-group")
            Settings.regionGroupId = 0
            Base64Codec.putInt(0, "settings", "region")
            Settings.region = 0
        }
        SettingsStore.loadSettings()
    }
}

/*
 * Rebuilds the service's region list in two steps, both using the current UI language. First it
 * runs a region sync, then it loads the list on the IO dispatcher into service.regionsList. The
 * holder becomes true only after both steps finish.
 */
package ru.cyvezo.transport

import app.settings.UiUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync2.MapRepository
import app.sync2.RegionSync
import app.sync2.RegionListLoader

class LoadMapsCoroutine(
    private val service: CardService,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            val mapsWorker = service.transportWorker
            val lang = UiUtils.loadLanguage()
            // This step runs on the caller's context rather than IO; if it throws, the list is
            // left unchanged and success stays false.
            RegionSync(mapsWorker as MapRepository, lang).run()
        } catch (e: Exception) { return }
        try {
            val mapsWorker = service.transportWorker
            val lang = UiUtils.loadLanguage()
            service.regionsList = withContext(Dispatchers.IO) { RegionListLoader(mapsWorker as MapRepository, lang).load() }
            successHolder.element = true
        } catch (e: Exception) {}
    }
}

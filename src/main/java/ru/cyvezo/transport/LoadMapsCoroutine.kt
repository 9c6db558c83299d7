package ru.cyvezo.transport

import app.settings.UiUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import workers.MapRepository
import app.sync2.RegionListLoader

class LoadMapsCoroutine(
    private val service: CardService,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            val mapsWorker = service.mapsWorker
            val lang = UiUtils.loadLanguage()
            (mapsWorker as MapRepository).updateMaps(lang)
        } catch (e: Exception) { return }
        try {
            val mapsWorker = service.mapsWorker
            val lang = UiUtils.loadLanguage()
            service.regionsList = withContext(Dispatchers.IO) { RegionListLoader(mapsWorker as MapRepository, lang).run() }
            successHolder.element = true
        } catch (e: Exception) {}
    }
}

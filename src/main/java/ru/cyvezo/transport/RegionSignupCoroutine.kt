/*
 * Registers a new account in a given region by submitting an email address.
 */
package ru.cyvezo.transport

import app.settings.Settings
import app.settings.SettingsStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.PrefStore
import app.sync2.SubmitStringRequestCall

class RegionSignupCoroutine(
    private val service: CardService,
    private val regionId: Int,
    private val email: String,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            // An unknown region throws before anything is cleared, so the stored settings stay
            // intact and success stays false.
            val region = CardService.findRegionById(service, regionId) ?: throw Exception()
            // Settings are cleared before the new region and group are written, so the signup
            // starts from that region alone.
            SettingsStore.clearSettings(true)
            val savedRegion = region.id
            val savedGroup = region.group
            PrefStore.saveData(savedGroup, "settings", "region-group")
            Settings.regionGroupId = savedGroup
            PrefStore.saveData(savedRegion, "settings", "region")
            Settings.region = savedRegion
            val worker = service.sessionWorker
            // If this submit throws, the cleared settings and the new region remain stored while
            // success stays false.
            withContext(Dispatchers.IO) { SubmitStringRequestCall(worker, email).run() }
        } catch (e: Exception) { return }
        try {
            successHolder.element = true
        } catch (e: Exception) {}
    }
}

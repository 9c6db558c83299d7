/*
 * Submits the confirmation code through the session worker on the IO dispatcher. If that call
 * throws, the method returns without changing the holder.
 */
package ru.cyvezo.transport

import app.settings.SettingsStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync2.CardManager
import app.sync2.RequestPathCall

class ConfirmCodeCoroutine(
    private val service: CardService,
    private val code: String,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            val worker = service.sessionWorker
            withContext(Dispatchers.IO) { RequestPathCall(worker, code).run() }
        } catch (e: Exception) { return }
        try {
            // Success is set before settings are reloaded and cards fetched, so a failure in
            // either step still reports true.
            successHolder.element = true
            SettingsStore.loadSettings()
            service.cardWorker.cardManager.fetchCards()
        } catch (e: Exception) {}
    }
}

/*
 * Runs a WorkManager worker that passes itself to VirtualCardBackgroundUpdateCoroutine.execute on
 * the IO dispatcher and returns its Result, exposing the "magic" and "pk" input strings. A
 * companion helper stamps each background check and flags a gap of at least 150 minutes.
 */
package ru.cyvezo.transport.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.virtualcard.work.VirtualCardBackgroundUpdateCoroutine
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import app.ui.Base64Codec
import ru.cyvezo.transport.WorkerContainer
import kotlinx.coroutines.Dispatchers

class VirtualCardBackgroundUpdateWorkManager(context: Context, params: WorkerParameters): CoroutineWorker(context, params) {
    lateinit var workerContainer: WorkerContainer

    /** The worker factory has handed over the app's worker container. */
    fun isContainerSet(): Boolean = this::workerContainer.isInitialized
    /**
     * Null when the key is missing or not a String; any lookup exception also yields null.
     */
    @JvmField val magicToken: String? = try { inputData.keyValueMap["magic"] as? String } catch (e: Exception) { null }
    @JvmField val publicKey: String? = try { inputData.keyValueMap["pk"] as? String } catch (e: Exception) { null }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) { VirtualCardBackgroundUpdateCoroutine.execute(this@VirtualCardBackgroundUpdateWorkManager) }
    }

    companion object {
        // Stores the time of this check and flags a warning when at least 150 minutes passed since the previous one.
        @JvmStatic
        fun updateBackgroundWarning(manager: VirtualCardBackgroundUpdateWorkManager) {
            try {
                val checkMem = Base64Codec.getLong("settings", "virtual-card-last-background-check")
                val nowMills = System.currentTimeMillis()
                // Written before the comparison, so each call measures only the gap since the
                // previous call.
                Base64Codec.putLong("settings", "virtual-card-last-background-check", System.currentTimeMillis())
                // A non-positive stored value clears the warning without comparing.
                if (checkMem > 0L) {
                    // Example: 9,000,000 ms between checks is exactly 150 minutes, so the flag
                    // becomes true.
                    Base64Codec.putBoolean("settings", "virtual-card-background-warning-required", Math.abs(nowMills - checkMem) >= TimeUnit.MINUTES.toMillis(150L))
                } else { Base64Codec.putBoolean("settings", "virtual-card-background-warning-required", false) }
            } catch (e: Exception) { }
        }
    }
}

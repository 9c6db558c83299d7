package ru.cyvezo.transport.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.virtualcard.work.VirtualCardStatusCoroutine
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.WorkerContainer
import kotlinx.coroutines.Dispatchers

class VirtualCardStatusWorkManager(context: Context, params: WorkerParameters): CoroutineWorker(context, params) {
    lateinit var workerContainer: WorkerContainer

    /** The worker factory has handed over the app's worker container. */
    fun isContainerSet(): Boolean = this::workerContainer.isInitialized
    @JvmField val logTag: String = "VirtualCardStatusWorkManager"
    /**
     * Absent, mistyped or unreadable input gives an empty array, never null.
     */
    @JvmField val cardIds: Array<String> = try { inputData.keyValueMap["cards"] as? Array<String> ?: emptyArray<String>() } catch (e: Exception) { emptyArray() }

    override suspend fun doWork(): Result {
        // The worker's Result comes straight from VirtualCardStatusCoroutine.execute, run in the
        // Dispatchers.IO context.
        return withContext(Dispatchers.IO) { VirtualCardStatusCoroutine.execute(this@VirtualCardStatusWorkManager) }
    }
}

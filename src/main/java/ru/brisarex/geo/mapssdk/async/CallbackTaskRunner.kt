/*
 * Runs each task on the given ExecutorService and posts its result or exception to the callback
 * Handler, where the matching callback fires unless the task was cancelled. Each task is tracked
 * with its Future; cancel() flags and cancels all tracked tasks, and each delivered callback
 * prunes finished entries.
 */
package ru.brisarex.geo.mapssdk.async

import android.os.Handler
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class CallbackTaskRunner(
    private val executorService: ExecutorService,
    private val callbackHandler: Handler
) : AsyncExecutor {

    /**
     * Concurrent set, since execute adds entries on the caller's thread while removeCompleted runs
     * on the Handler's thread.
     */
    private val disposables = Collections.newSetFromMap(
        ConcurrentHashMap<Pair<CallbackTaskRunner.TaskRunnable<*>, Future<*>>, Boolean>()
    )

    override fun <T> execute(
        task: () -> T,
        onSuccess: (T) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val runnable = TaskRunnable(task, onSuccess, onError)
        val future = executorService.submit(runnable)
        disposables.add(Pair(runnable, future))
    }

    override fun cancel() {
        disposables.forEach {
            it.first.cancelled.set(true)
            // false lets an already running task finish; the cancelled flag set above then
            // suppresses its callback.
            it.second.cancel(false)
        }
        disposables.clear()
    }

    private fun removeCompleted() {
        disposables.removeAll(DonePredicate)
    }

    inner class TaskRunnable<T>(
        private val task: () -> T,
        private val onSuccess: (T) -> Unit,
        private val onError: (Exception) -> Unit
    ) : Runnable {

        val cancelled = AtomicBoolean(false)

        override fun run() {
            try {
                val result = task()
                postResult(result)
            } catch (e: Exception) {
                postError(e)
            }
        }

        private fun postResult(result: T) {
            callbackHandler.post { notifySuccess(result) }
        }

        private fun postError(error: Exception) {
            callbackHandler.post { notifyError(error) }
        }

        private fun notifySuccess(result: T) {
            if (!cancelled.get()) {
                onSuccess(result)
            }
            // Prunes every finished entry, not only this task's, so the set does not grow with
            // completed tasks.
            removeCompleted()
        }

        private fun notifyError(error: Exception) {
            if (!cancelled.get()) {
                onError(error)
            }
            removeCompleted()
        }
    }

    object DonePredicate : (Pair<CallbackTaskRunner.TaskRunnable<*>, Future<*>>) -> Boolean {
        override fun invoke(map: Pair<CallbackTaskRunner.TaskRunnable<*>, Future<*>>): Boolean {
            return map.second.isDone || map.second.isCancelled
        }
    }
}

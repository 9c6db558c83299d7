/*
 * Multi-purpose callback in which branch picks one of several unrelated actions over the captured
 * first and second values, each branch casting its argument to the type it expects. Branch 0
 * pushes two load states into two sinks, 1 queues a paging request, 8 switches the selected city,
 * 9 and the default branch unbind a service connection, and 10 opens an update-service connection.
 * Branches 5 to 7 pass a Throwable to the cleanup overload. An argument of the wrong type for its
 * branch fails with ClassCastException at the first cast.
 */
package app.push2

import android.content.Context
import android.content.ServiceConnection
import android.os.CancellationSignal
import androidx.biometric.t_2
import app.async.ResumeUnitLambda
import app.async.UpdateServiceConnection
import kotlinx.coroutines.Job as BackgroundJob
import kotlinx.coroutines.CancellableContinuation as Callback2
import app.coroutines.Completion
import app.handler.MainDispatcher
import app.service.ServiceConnections
import app.settings.SettingsHolder
import ru.rustore.sdk.core.exception.RuStoreException as StoreError
import app.store.StoreResult
import app.sync.OwnerLock
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

/** Callback whose behaviour is selected by [branch]; [first] and [second] are its captured values. */
class UiEventHandler(val branch: Int, val first: Any?, val second: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (branch) {
            0 -> {
                val loadStates = p0 as LoadStatusSet
                (first as StateSink).update(loadStates.primary)
                (second as StateSink).update(loadStates.secondary)
                Unit
            }
            1 -> {
                val requests = p0 as RequestQueue
                val loadType = first as LoadKind
                val pagingState = second as PageWindowState
                // Only the first queued request with the same load type is taken.
                val pending = requests.pending
                var existing: PendingRequest? = null
                for (item in pending) {
                    if ((item as PendingRequest).loadType == loadType) {
                        existing = item
                        break
                    }
                }
                var added = false
                // A match is updated in place with the new paging state, and the result stays
                // false.
                if (existing != null) {
                    existing.state = pagingState
                } else {
                    val status = requests.statuses[loadType.ordinal]
                    // A non-refresh load with status 3 is queued but still returns false, while a
                    // refresh always goes on to the next check.
                    if (status == 3 && loadType != LoadKind.REFRESH) {
                        // Queued, but not reported as added.
                        pending.addLast(PendingRequest(loadType, pagingState))
                    } else if (status == 1 || loadType == LoadKind.REFRESH) {
                        val errors = requests.errors
                        // A refresh clears the first error slot before the check below.
                        if (loadType == LoadKind.REFRESH) {
                            errors[0] = null
                        }
                        // A load type with a recorded error is not queued, and the result is
                        // false.
                        if (errors[loadType.ordinal] == null) {
                            pending.addLast(PendingRequest(loadType, pagingState))
                            added = true
                        }
                    }
                }
                // This is true only when the status-1 or refresh path appended a new request.
                added
            }
            5, 6, 7 -> {
                // This delegates to the Throwable overload, which switches on the same branch.
                invoke(p0 as Throwable?)
                Unit
            }
            8 -> {
                val city = p0 as MapListItem
                // The code acts only when the picked id differs from the item held in the ref, so
                // picking the same city again does nothing.
                if (((first as Ref.ObjectRef<*>).element as MapListItem).id != city.id) {
                    SettingsHolder.settings.saveCityId(city.id)
                    val activity = second as NewMainActivity
                    activity.cityController().reload()
                    activity.cityChanged = true
                    val subtitleFragment = activity.subtitleFragment
                    // Each title is set only if its fragment exists and is visible, so both can
                    // change.
                    if (subtitleFragment != null && subtitleFragment.isVisible) {
                        activity.toolbarSubtitle.text = city.name
                    }
                    val homeFragment = activity.homeFragment
                    if (homeFragment != null && homeFragment.isVisible) {
                        activity.toolbarHomeTitle.text = city.name
                    }
                }
                Unit
            }
            9 -> {
                p0 as Completion
                // This unbinds the connection held in the ref, which may be null, from the context
                // in first. The Completion argument is only type-checked.
                ServiceConnections.unbind((first as t_2).a, (second as Ref.ObjectRef<*>).element as ServiceConnection?)
                StoreResult(1)
            }
            10 -> {
                // The code marks the update info as used, then builds a connection that resumes
                // the continuation through ResumeUnitLambda on success or through
                // UpdateResumeLambda branch 7 with the error. That connection is the result.
                val continuation = p0 as Callback2<Any?>
                (first as AppUpdateInfo).markIsUsed()
                val context = (second as t_2).a
                val packageName = context.packageName
                val onSuccess = ResumeUnitLambda(continuation, 2)
                val onError = UpdateResumeLambda(continuation, 7)
                UpdateServiceConnection(context, packageName, onSuccess, onError, 0)
            }
            else -> {
                // The error is only type-checked before the unbind.
                p0 as StoreError
                ServiceConnections.unbind(first as Context?, (second as Ref.ObjectRef<*>).element as ServiceConnection?)
                Unit
            }
        }
    }

    /**
     * The throwable is ignored. Branch 5 cancels the optional signal and the job, 6 removes a
     * posted Runnable, and any other branch releases the lock owned by second.
     */
    fun invoke(e: Throwable?) {
        when (branch) {
            5 -> {
                val signal = first as CancellationSignal?
                signal?.cancel()
                (second as BackgroundJob).cancel(null)
            }
            6 -> (first as MainDispatcher).handler.removeCallbacks(second as Runnable)
            else -> (first as OwnerLock).unlock(second)
        }
    }
}

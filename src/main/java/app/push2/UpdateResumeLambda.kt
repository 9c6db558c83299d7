/*
 * Bridges store SDK callbacks to a suspended coroutine. Each branch resumes the continuation with
 * Unit, an update info or a review info, or resumes it with an error through CardWidgetUpdater.
 */
package app.push2

import animation.CardWidgetUpdater
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.review.model.ReviewInfo
import ru.rustore.sdk.core.exception.RuStoreException
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

/**
 * Callback that hands an update result, a review result or an error to [continuation];
 * [branch] selects which of these it expects.
 */
class UpdateResumeLambda(val continuation: CancellableContinuation<Any?>, val branch: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    fun onError(error: RuStoreException) {
        CardWidgetUpdater.resumeWithErrorIfActive(continuation, error)
    }

    override fun invoke(p0: Any?): Any? {
        when (branch) {
            0, 1 -> {
                // The throwable is only cast, and these branches resume successfully with Unit.
                p0 as Throwable?
                continuation.resumeWith(Result.success(Unit))
            }
            // These branches and the else case all resume with the error, and onError does the
            // same work.
            2, 3, 4, 6, 7 -> CardWidgetUpdater.resumeWithErrorIfActive(continuation, p0 as RuStoreException)
            5 -> CardWidgetUpdater.resumeIfActive(continuation, p0 as AppUpdateInfo)
            11 -> CardWidgetUpdater.resumeIfActive(continuation, p0 as ReviewInfo)
            else -> onError(p0 as RuStoreException)
        }
        // Every branch returns Unit; the outcome travels only through the continuation.
        return Unit
    }
}

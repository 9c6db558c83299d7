/*
 * Wraps a cancellable coroutine continuation as a no-argument callback that, when invoked, passes
 * it and Unit to CardWidgetUpdater.resumeIfActive.
 */
package app.async

import animation.CardWidgetUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Lambda

class ResumeUnitLambda(val target: CancellableContinuation<Unit>, val mode: Int) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        val unit = Unit
        val currentMode = mode
        val continuation = target
        // All four branches, including else for any other mode, make the same call, so mode never
        // changes the outcome.
        when (currentMode) {
            0 -> {
                CardWidgetUpdater.resumeIfActive(continuation, unit)
                return unit
            }

            1 -> {
                CardWidgetUpdater.resumeIfActive(continuation, unit)
                return unit
            }

            2 -> {
                CardWidgetUpdater.resumeIfActive(continuation, unit)
                return unit
            }

            else -> {
                CardWidgetUpdater.resumeIfActive(continuation, unit)
                return unit
            }
        }
    }
}

/*
 * Suspending launch body that subscribes to holder.updates and hands each emitted value to the
 * channel queue through a ForwardingCollector.
 */
package app.push2

import kotlinx.coroutines.channels.Channel as ResultQueue
import kotlinx.coroutines.CoroutineScope as LaunchScope

/** Forwards every update of [holder] into [queue]. */
class CollectCallbackLambda(val holder: SnapshotHolder, val queue: ResultQueue<Any?>) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        holder.updates.collect(ForwardingCollector(queue, 1))
    }
}

package app.push2

import app.channel.ResultQueue
import app.coroutines.LaunchScope

/** Forwards every update of [holder] into [queue]. */
class CollectCallbackLambda(val holder: SnapshotHolder, val queue: ResultQueue) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // Each update reaches queue through a ForwardingCollector created for this call.
        holder.updates.collect(ForwardingCollector(queue, 1))
    }
}

/*
 * Suspending launch body that wraps holder.state in a stream with FlowCollectors.streamOf and
 * collects it with a StateCollector bound to the target coroutine.
 */
package app.push2

import kotlinx.coroutines.CoroutineScope as LaunchScope
import app.flow2.FlowCollectors

class CollectFlowLambda(val holder: SnapshotHolder, val target: SplashCoroutine) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        FlowCollectors.streamOf(holder.state).collect(StateCollector(target))
    }
}

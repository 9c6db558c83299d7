/*
 * Collecting this flow collects upstream with a wrapper around the downstream collector and
 * transform: kind 0 uses TransformCollector, and any other kind uses ConstraintsCollector.
 */
package app.flow2

import app.constraints.ConstraintsCollector

class TransformingFlow<T>(val upstream: Flow<T>, val transform: suspend (value: T) -> Any?, val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> {
                upstream.collect(TransformCollector(kotlin.jvm.internal.q_2(), collector, transform))
            }
            else -> {
                upstream.collect(ConstraintsCollector(1, collector, transform))
            }
        }
    }
}

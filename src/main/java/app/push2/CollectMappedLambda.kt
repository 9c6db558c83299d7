package app.push2

import app.flow2.DataStream
import app.flow2.ScopeContext
import kotlin.jvm.internal.Ref

/** Collects [flow] into the given collector, reducing values with [transform]. */
class CollectMappedLambda(
    val flow: DataStream,
    val transform: suspend (Any?, Any?) -> Any?
) : suspend (ScopeContext) -> Unit {
    override suspend fun invoke(collector: ScopeContext) {
        // The accumulator is created per call, so separate collections never share a running
        // result.
        val accumulator = Ref.ObjectRef<Any?>()
        // No value has been seen yet.
        accumulator.element = UnsetValue
        flow.collect(ReducingCollector(accumulator, transform, collector))
    }
}

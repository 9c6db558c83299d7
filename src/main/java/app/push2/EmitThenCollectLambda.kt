/*
 * Scan-style stream body that emits the seed value, then folds each upstream value into a shared
 * accumulator through TransformingCollector and emits every running result.
 */
package app.push2

import app.flow2.DataStream
import app.flow2.ScopeContext
import kotlin.jvm.internal.Ref

/** Emits [initialValue] first, then the running results of [transform] over [flow]. */
class EmitThenCollectLambda(
    val initialValue: Any?,
    val flow: DataStream,
    val transform: suspend (Any?, Any?) -> Any?
) : suspend (ScopeContext) -> Unit {
    override suspend fun invoke(collector: ScopeContext) {
        val accumulator = Ref.ObjectRef<Any?>()
        accumulator.element = initialValue
        // The seed goes out before collection, so downstream sees it even for an empty flow; with
        // seed 0, a sum transform and values 1 and 2, the output is 0, 1, 3.
        collector.emit(initialValue)
        flow.collect(TransformingCollector(accumulator, transform, collector))
    }
}

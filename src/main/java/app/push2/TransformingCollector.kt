package app.push2

import app.flow2.ScopeContext
import kotlin.jvm.internal.Ref

/** Folds each value into [accumulator] with [transform] and passes the running result to [downstream]. */
class TransformingCollector(
    val accumulator: Ref.ObjectRef<Any?>,
    val transform: suspend (Any?, Any?) -> Any?,
    val downstream: ScopeContext
) : ScopeContext {

    override suspend fun emit(value: Any?) {
        val ref = accumulator
        ref.element = transform(ref.element, value)
        // It emits the updated accumulator, so downstream sees every intermediate result and not
        // only the last.
        downstream.emit(accumulator.element)
    }
}

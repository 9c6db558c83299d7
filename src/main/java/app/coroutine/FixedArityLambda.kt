/*
 * A coroutine lambda base whose arity is fixed at two. Its final toString picks the lambda
 * rendering only when there is no completion.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class FixedArityLambda : CoroutineLambdaBase, FunctionBase<Any?> {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        // The arity is always 2, whatever the completion, and subclasses cannot override it.
        this.arity = 2
    }

    final override val arity: Int

    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}

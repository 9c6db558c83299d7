/*
 * A coroutine lambda base whose arity is set by its constructor, with a toString that depends on
 * whether a completion is present.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationCallback(completion), FunctionBase<Any?> {

    override fun toString(): String {
        // Without a completion, the lambda form from Reflection is used. Otherwise the parent's
        // string is used.
        return if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else {
            super.toString()
        }
    }
}

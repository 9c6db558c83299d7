/*
 * Supplies the two fold operations that CombinedContext and context addition use. TO_STRING joins
 * element strings with commas. PLUS adds an element to a context, replacing any element with the
 * same key and keeping a ContinuationInterceptor outermost. The shared instances hold no state
 * beyond mode, which picks the branch on each call.
 */
package app.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Fold operations over context elements: mode 0 joins them into a string,
 * any other mode adds an element to the accumulated context.
 */
class ContextFold(val mode: Int) : (Any?, Any?) -> Any? {

    override fun invoke(acc: Any?, element: Any?): Any? {
        when (mode) {
            0 -> {
                val str = acc as String
                element as CoroutineContext.Element
                // The first element starts the string, so no leading comma appears.
                if (str.length == 0) {
                    return element.toString()
                }
                return "$str, $element"
            }
            else -> {
                val acc2 = acc as CoroutineContext
                val element2 = element as CoroutineContext.Element
                // The element's key is removed first, so the new element replaces an old one of
                // the same key.
                val left = acc2.minusKey(element2.key)
                if (left === EmptyCoroutineContext) {
                    return element2
                }
                // The interceptor is kept outermost so it is found quickly.
                val continuationInterceptor = left[ContinuationInterceptor]
                if (continuationInterceptor == null) {
                    return CombinedContext(element2, left)
                }
                val rest = left.minusKey(ContinuationInterceptor)
                if (rest === EmptyCoroutineContext) {
                    return CombinedContext(continuationInterceptor, element2)
                }
                return CombinedContext(continuationInterceptor, CombinedContext(element2, rest))
            }
        }
    }

    companion object {
        @JvmField
        val TO_STRING = ContextFold(0)

        @JvmField
        val PLUS = ContextFold(1)
    }
}

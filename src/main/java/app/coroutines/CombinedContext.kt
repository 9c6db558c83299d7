/*
 * Stores a coroutine context as a left-leaning chain: each node holds one element and the context
 * to its left, and the chain ends in a single element. Lookup, removal, size and equality walk the
 * chain from the outermost node inward, while fold visits the innermost element first.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A context made of one element and the context to its left. */
class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    // Serialized as a flat array of its elements.
    private fun writeReplace(): Any {
        // Java serialization gets a Serialized object in place of this one, holding the elements
        // in fold order with the innermost first; the check confirms that size() counted as many
        // elements as fold visited.
        val n = size()
        val elements = arrayOfNulls<CoroutineContext>(n)
        var index = 0
        fold(Unit) { _, item -> elements[index++] = item }
        check(index == n)
        @Suppress("UNCHECKED_CAST")
        return Serialized(elements as Array<CoroutineContext>)
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because the node's own element and its non-combined left end count as one
        // each; for c over b over a, the loop stops at the inner node and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var compoundKey = this
        while (true) {
            val element = compoundKey.element[key]
            if (element != null) return element
            val left = compoundKey.left
            if (left is CombinedContext) {
                compoundKey = left
            } else {
                return left[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let {
            return left
        }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when the left side is unchanged keeps identity, so callers can test
            // for no change with ===; an emptied left leaves the element standing alone.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Order does not matter here: sizes must match, then each element of this chain must be
        // found in other by its key.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                next as CoroutineContext.Element
                return other[next.key] == next
            }
        }
    }

    /**
     * The hash is a sum, so it also ignores element order, matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + (fold<Any?>("", ContextFold.TO_STRING) as String) + "]"
}

/*
 * Combines N flows into repeated calls of block once every flow has given a value. One
 * FlowCollectBlock per flow is launched on scope, sharing a result queue and a pending counter.
 * This function drains the queue's index-tagged QueueNodes in rounds.
 */
package coroutines2

import androidx.work.impl.utils.i_2
import app.channel.FailedResult
import app.channel.ResultQueue
import app.collections.QueueNode
import app.flow2.ScopeContext
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope as e0_2
import app.flow2.h_2

/**
 * ParallelAwaitBlock — collects all flows in parallel and calls block with the latest
 * values + ScopeContext each time every flow has emitted at least once.
 */
suspend fun parallelAwaitBlock(
    scope: e0_2,
    flows: Array<h_2>,
    fallback: () -> Array<Any?>?,
    block: suspend (ScopeContext, Array<Any?>) -> Unit,
    context: ScopeContext
) {
    val N = flows.size
    if (N == 0) return

    val values = arrayOfNulls<Any>(N)
    // Unset.marker separates a flow that has never emitted from a real null, so remaining drops
    // once per flow.
    values.fill(Unset.marker)
    val resultQueue: ResultQueue = i_2.a(N, 0, 6)
    val pendingCounter = AtomicInteger(N)

    for (i in 0 until N) {
        i_2.X(scope, null, 0, FlowCollectBlock(flows, i, pendingCounter, resultQueue, null), 3)
    }

    // marks[i] == gen once flow i has delivered a value in the current round
    val marks = ByteArray(N)
    var remaining = N
    var gen: Byte = 1

    // A FailedResult or null from the queue ends the function.
    var received = resultQueue.take()
    if (received is FailedResult) received = null
    var item = received as QueueNode? ?: return
    while (true) {
        var cur: QueueNode? = item
        while (cur != null) {
            val idx = cur.index
            if (values[idx] === Unset.marker) remaining--
            values[idx] = cur.value
            // A repeated index keeps the newer value and ends the round; for example, indices 0,
            // 1, 0 with N=3 leave remaining at 1, so block is not called.
            if (marks[idx] == gen) break
            marks[idx] = gen
            var polled = resultQueue.poll()
            if (polled is FailedResult) polled = null
            cur = polled as QueueNode?
        }

        if (remaining == 0) {
            val fbResults = fallback()
            // A fallback array gets a copy of the values; otherwise block gets values itself,
            // which later rounds overwrite.
            if (fbResults != null) {
                values.copyInto(fbResults)
                block(context, fbResults)
            } else {
                block(context, values)
            }
        }
        gen++

        received = resultQueue.take()
        if (received is FailedResult) received = null
        item = received as QueueNode? ?: return
    }
}

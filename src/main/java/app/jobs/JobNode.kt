package app.jobs

import app.flow.LockFreeLinkedListNode
import app.flow.Removed

/**
 * A node of a job's handler list that is bound to the [job] it belongs to.
 */
internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {

    /** Always `true`. */
    override val isActive get() = true

    /** Always `null`. */
    override val list: NodeList? get() = null

    /** Detaches this node from its job. */
    override fun dispose() {
        val job = this.job
        while (true) {
            val state = job.state
            // Any other state is either a node list or a completed job.
            if (state !is JobNode) {
                // The job keeps a list of nodes: unlink this node from it.
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val next = this.next
                        // Already removed, or never linked into a list, so there is nothing to
                        // unlink.
                        if (next is Removed) return
                        if (next === this) return
                        val node = next as LockFreeLinkedListNode
                        // One Removed marker per successor is created lazily. A racing duplicate
                        // wraps the same node.
                        val removed = LockFreeLinkedListNode.REMOVED_REF.get(node) as Removed?
                            ?: Removed(node).also { LockFreeLinkedListNode.REMOVED_REF.lazySet(node, it) }
                        do {
                            // Swapping next for the marker logically deletes this node.
                            // correctPrev then repairs the successor's back link.
                            if (LockFreeLinkedListNode.NEXT.compareAndSet(this, next, removed)) {
                                node.correctPrev()
                                return
                            }
                        } while (LockFreeLinkedListNode.NEXT.get(this) === next)
                    }
                }
                return
            }
            // Another node is the sole state, so this one is not attached.
            if (state !== this) return
            // This node is the job's only state: reset the job to the empty state.
            do {
                // Retry only while the state is unchanged. Otherwise the outer loop re-reads it.
                if (JobSupport.STATE.compareAndSet(job, state, EMPTY_ACTIVE)) return
            } while (JobSupport.STATE.get(job) === state)
        }
    }

    /** Returns the job to which this node belongs. */
    open val parent: Job get() = job
    lateinit var job: JobSupport

    override fun toString(): String = "${javaClass.simpleName}@$hexAddress[job@${job.hexAddress}]"

    abstract override fun invoke(cause: Throwable?)
}

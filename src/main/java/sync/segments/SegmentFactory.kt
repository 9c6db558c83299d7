/*
 * Creates a SemaphoreSegment for the given id after prev, always with 0 as its third argument.
 */
package sync.segments

object SegmentFactory : (Long, SemaphoreSegment) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment): SemaphoreSegment = SemaphoreSegment(
        id,
        prev,
        0
    )
}

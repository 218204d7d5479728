/*
 * Builds each new SemaphoreSegment from its id and previous segment.
 */
package sync.segment

object SegmentCreator : ((Long, SemaphoreSegment?) -> SemaphoreSegment) {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}

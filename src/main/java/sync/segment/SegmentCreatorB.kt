/*
 * Creates a SemaphoreSegment for id and prev, passing 0 as the third argument.
 */
package sync.segment

object SegmentCreatorB : ((Long, SemaphoreSegment?) -> SemaphoreSegment) {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}

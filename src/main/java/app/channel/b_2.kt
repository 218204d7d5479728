package app.channel

import E3.p_2

internal object b_2 : p_2<Any> {

    // Builds the segment that follows prevSegment, sharing its owner
    override fun invoke(id: Any, prevSegment: Any): Any {
        // Throws if id is not a Number or prevSegment has no q. The new segment starts with zero
        // pointers.
        return ChannelSegment((id as Number).toLong(), prevSegment as ChannelSegment, q = checkNotNull(prevSegment.q), 0)
    }
}

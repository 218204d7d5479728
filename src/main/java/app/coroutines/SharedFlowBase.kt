package app.coroutines

import flow.SharedFlowImpl
import flow.SharedFlowSlot

abstract class SharedFlowBase {
    var slots: Array<FlowSlot?>? = null
    var slotCount = 0
    var nextIndex = 0


    // Clears the slot's state; this flow must be a SharedFlowImpl
    fun freeSlot(slot: SharedFlowSlot) = synchronized(this) {
        // With no slots left in use, the next search restarts at index 0.
        if (--slotCount == 0) nextIndex = 0
        with(this as SharedFlowImpl<*>) { SharedFlowSlot.stateUpdater.set(slot, null) }
    }
}

/*
 * Exposes one shared flow slot factory backed by FlowSlotImpl.
 */
package app.coroutines

import functions.FlowSlotFactory

object SlotHolder {

    val flowSlot: FlowSlotFactory = FlowSlotImpl
}

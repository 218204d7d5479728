package store.update

import kotlin.jvm.internal.Ref
import sync.segment.Lock

/**
 * Applies updates to the stored value under a lock while initialization is still in progress.
 *
 * @param T The type of the value for data updates.
 * @property mutex The lock used for synchronization.
 * @property initState Whether initialization is already complete.
 * @property dataRef The reference to the data that needs to be updated.
 * @property collector The collector that receives changed values.
 */
class DataUpdater<T>(val mutex: Lock, val initState: Ref.BooleanRef, val dataRef: Ref.ObjectRef<T>, val collector: DataCollector<T>) {

    /**
     * Applies [action] to the current data and emits the result if it changed.
     *
     * @param action The action to be performed on the data.
     * @return The current data after the update.
     */
    suspend fun updateData(action: DataUpdaterAction<T>): T {
        // Acquire exclusive access
        mutex.lock()
        // The finally releases the lock even when the initialization check throws or the action
        // fails, so a failed update never leaves the lock held.
        try {
            // Check if already completed
            if (initState.element) error("InitializerApi.updateData should not be called after initialization is complete.")
            // Call the suspending action
            val newValue = action(dataRef.element)
            // Check if changed
            if (newValue != dataRef.element) {
                // Emit value
                collector.emit(newValue)
                // Stored only after emit returns; if emit throws, the previous value stays and the
                // next update starts from it. Equal results are neither emitted nor stored.
                dataRef.element = newValue
            }
            // Return the last stored value
            return dataRef.element
        } finally {
            // Release
            mutex.unlock()
        }
    }
}

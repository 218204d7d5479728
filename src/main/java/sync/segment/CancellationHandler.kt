/*
 * Callback that ignores the cause it receives and calls owner.e(null).
 */
package sync.segment

class CancellationHandler(
    val owner: V3.d,
    waiter: LockWaiter,
    val mode: Int,
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> owner.e(null)
            else -> {
                // Any non-zero mode also sets g to null for owner before e runs.
                V3.d.g.set(owner, null)
                owner.e(null)
            }
        }
    }
}

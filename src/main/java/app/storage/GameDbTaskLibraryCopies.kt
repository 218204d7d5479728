// Library code that stood in GameDbTask.kt: datatransport's scheduling of an event on its
// transport backend (DefaultScheduler.schedule), reached through the five-argument constructor
// with any kind other than 0 and 1, that the build had merged into the app's game tasks. Nothing
// in the app calls it; this file is left out of the build (see README.md).
package app.storage

/**
 * The four arguments are cast inside run, outside its try block. A wrong type therefore ends run
 * with ClassCastException and never reaches transform.
 */
class GameDbTaskLibraryCopies(val firstArg: Any, val secondArg: Any, val thirdArg: Any, val fourthArg: Any, val kind: Int) : Runnable {

    override fun run() {
        // Every kind takes the single else branch, so kind does not change what run does.
        when (kind) {
            // Look up the transport backend of the event and schedule it
            else -> {
                val scheduler = thirdArg as i1.b_2
                val event = secondArg as d1.j_2
                // event.a serves as the backend name both for the lookup and in the warning text.
                val backendId = event.a
                val transform = firstArg as a1.g
                val payload = fourthArg as d1.i_2
                val logger = i1.b_2.f
                try {
                    // An unregistered backend is reported to the transform as an
                    // IllegalArgumentException and nothing is scheduled.
                    val backend = scheduler.c.a(backendId)
                    if (backend == null) {
                        val msg = "Transport backend '$backendId' is not registered"
                        logger.warning(msg)
                        transform.b(IllegalArgumentException(msg))
                    } else {
                        // If building the request or the scheduling call on scheduler.e throws an
                        // Exception, the catch below logs it and passes it to transform.b.
                        val request = (backend as b1.c_2).a(payload)
                        (scheduler.e as k1.i_2).m(
                            i1.a_2(
                                scheduler,
                                event,
                                request,
                                0
                            )
                        )
                        // A null passed to transform.b marks success; any exception thrown above
                        // is passed to it instead.
                        transform.b(null)
                    }
                } catch (e: Exception) {
                    // When e.message is null, the Kotlin template writes the text null into the
                    // warning.
                    logger.warning("Error scheduling event ${e.message}")
                    transform.b(e)
                }
            }
        }
    }
}

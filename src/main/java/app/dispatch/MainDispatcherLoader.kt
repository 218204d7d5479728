/*
 * Resolves the main-thread coroutine dispatcher once, when the object is first used, and exposes
 * it as mainDispatcher. Loading reads a system property, builds a one-entry factory list, checks
 * that the list is not empty and then builds a HandlerDispatcher over a handler for the main
 * looper.
 */
package app.dispatch

import android.os.Looper
import java.util.Arrays
import java.util.ServiceConfigurationError
import mainthread.HandlerDispatcher
import mainthread.HandlerFactory
import mainthread.MainDispatcherFactory

object MainDispatcherLoader {
    @JvmField
    val mainDispatcher: HandlerDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): HandlerDispatcher {
        // A SecurityException while reading the property is treated as the property being absent.
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoader?.toBoolean()
        val iterator = try {
            Arrays.asList(MainDispatcherFactory()).iterator()
        } catch (e: Throwable) {
            // Any failure while constructing the factory is rethrown as ServiceConfigurationError,
            // so a broken setup surfaces as that one error type.
            throw ServiceConfigurationError(e.message, e)
        }
        // Only the presence of a factory is required; the dispatcher is always bound to the main looper.
        if (iterator.asSequence().toList().firstOrNull() == null) {
            throw IllegalStateException(
                "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                    "and ensure it has the same version as 'kotlinx-coroutines-core'"
            )
        }
        // A null main looper ends loading with an exception instead of a dispatcher.
        val mainLooper = Looper.getMainLooper()
            ?: throw IllegalStateException("The main looper is not available")
        return HandlerDispatcher(HandlerFactory.forLooper(mainLooper), false)
    }
}

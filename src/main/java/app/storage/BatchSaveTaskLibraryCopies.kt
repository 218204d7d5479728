// Library code that stood in BatchSaveTask.kt: emoji2's background font loading (EmojiCompat's
// FontRequestEmojiCompatConfig loader on a thread pool) and Crashlytics' Utils.callTask hand-off,
// reached with kinds 2 and above, that the build had merged into the app's save tasks. Nothing in
// the app calls them; this file is left out of the build (see README.md).
package app.storage

import a.a_2
import androidx.emoji2.text.k_2
import androidx.emoji2.text.m_2
import androidx.emoji2.text.q_2
import com.google.firebase.crashlytics.internal.common.Utils
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * The three arguments are untyped and cast by kind inside run, so a wrong combination fails with
 * ClassCastException only when run executes.
 */
class BatchSaveTaskLibraryCopies(
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        // Only kind 2 selects the first branch; every other value, including 0 and 1, selects the
        // second.
        when (kind) {
            2 -> {
                // These casts run before the try, so a wrong argument type for kind 2 throws out
                // of run instead of reaching the catch below.
                val defaultLoader = firstArg as K0.f_2
                val metadataLoader = secondArg as a_2
                val threadPool = thirdArg as ThreadPoolExecutor
                // Anything thrown inside, including Errors because the catch takes Throwable, is
                // passed to metadataLoader.k0 and then shuts the pool down. shutdown lets tasks
                // already submitted finish but accepts no new ones.
                try {
                    // A null result is turned into a throw that lands in the catch below, so a
                    // missing provider takes the same path as any other failure.
                    val fontProvider = B1.f_2.F(defaultLoader.m)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val fontLoader = fontProvider.b as q_2
                    // The executor is set while holding the loader's lock, so any other code that
                    // reads it under the same lock sees the new pool.
                    synchronized(fontLoader.p) { fontLoader.r = threadPool }
                    (fontProvider.b as k_2).b(
                        m_2(
                            metadataLoader,
                            threadPool
                        )
                    )
                } catch (t: Throwable) {
                    // Report the failure and stop the executor
                    metadataLoader.k0(t)
                    // The pool is shut down only on failure; on success it stays in use by the
                    // loader.
                    threadPool.shutdown()
                }
            }

            else -> {
                // This branch has no catch, so a failed cast here throws straight out of run
                // before Utils.e is called.
                val task = firstArg as Callable<*>
                val backgroundExecutor = secondArg as Executor
                val completionHandler = thirdArg as M1.k_2<*>

                // The task, its executor and its completion handler are handed to Utils.e
                // unchanged.
                Utils.e(task, backgroundExecutor, completionHandler)
            }
        }
    }
}

// Kind 1 of BatchSaveTask: the background half of LooperTaskRunner.postOnLooper (runs the runner's
// function on the value and posts the result back to the caller's Looper). It cannot compile until
// LooperTaskRunner and font.ActivateListener do; it moves back into BatchSaveTask when
// LooperTaskRunner is brought into the build. This file is left out of the build (see README.md).
package app.storage

import a.a_2
import android.os.Looper
import app.async.flow.LooperTaskRunner
import font.ActivateListener

class BatchSaveTaskLooperCopies(
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> { // Apply the runner's function to the value and pass the result on with the looper
                val runner = firstArg as LooperTaskRunner
                val value = secondArg
                val looper = thirdArg as Looper
                // The runner's owner must be a one-argument function; the cast is unchecked, so a
                // wrong type fails only when it is called.
                @Suppress("UNCHECKED_CAST") val downstream =
                    runner.owner as (Any?) -> Any?
                a_2.u0(
                    looper,
                    ActivateListener(
                        2,
                        runner,
                        downstream(value)
                    )
                )
            }
        }
    }
}

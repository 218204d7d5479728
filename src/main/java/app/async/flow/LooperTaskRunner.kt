package app.async.flow

import app.storage.BatchSaveTask
import app.tasks.DispatchRunnable
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs `owner` on a background thread and hands its result to `block` on the calling thread's
 * Looper. `owner` takes the argument of execute(), or nothing for runOnLooper().
 */
class LooperTaskRunner(val owner: Function<Any?>, val block: (Any?) -> Any?) {

    fun runOnLooper(){
        val threadPool = Executors.newFixedThreadPool(1)
        // Looper.myLooper() is null on a thread without a Looper, so this throws there; call it
        // from the main thread or a Looper thread.
        threadPool.execute(DispatchRunnable(3, this, Looper.myLooper()!!))//the task gets the calling thread's Looper.
        // shutdown lets the one queued task finish but accepts no more, so each call gets its own
        // single-thread pool.
        threadPool.shutdown()
    }

    fun execute(owner: Any?){
        val threadPool = Executors.newFixedThreadPool(1)
        // Same Looper rule as runOnLooper: a caller without a Looper fails here before anything is
        // queued.
        threadPool.execute(BatchSaveTask(this, owner, Looper.myLooper()!!, 1))//the task gets the calling thread's Looper.
        threadPool.shutdown()
    }
}

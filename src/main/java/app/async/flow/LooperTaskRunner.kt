package app.async.flow

import app.functions.Callback
import app.functions.CheckedCallback
import app.storage.BatchSaveTask
import app.tasks.DispatchRunnable
import android.os.Looper
import java.util.concurrent.Executors
import kotlin.jvm.internal.h_2

class LooperTaskRunner {
    val owner: h_2
    val block: CheckedCallback

    constructor(owner: Callback, block: CheckedCallback) {
        this.owner = owner as h_2
        this.block = block
    }

    fun runOnLooper(){
        val threadPool = Executors.newFixedThreadPool(1)
        // Looper.myLooper() is null on a thread without a Looper, so this throws there; call it
        // from the main thread or a Looper thread.
        threadPool.execute(DispatchRunnable(3, this, Looper.myLooper()!!))//the task gets the calling thread's Looper.
        // shutdown lets the one queued task finish but accepts no more, so each call gets its own
        // single-thread pool.
        threadPool.shutdown()
    }

    fun postOnLooper(owner: Any?){
        val threadPool = Executors.newFixedThreadPool(1)
        // Same Looper rule as runOnLooper: a caller without a Looper fails here before anything is
        // queued.
        threadPool.execute(BatchSaveTask(this, owner, Looper.myLooper()!!, 1))//the task gets the calling thread's Looper.
        threadPool.shutdown()
    }

    constructor(owner: CheckedCallback, block: CheckedCallback) {
        this.owner = owner as h_2
        this.block = block
    }
}

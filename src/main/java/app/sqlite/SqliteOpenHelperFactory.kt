/*
 * Builds database open helpers that keep the factory's chosen context, and starts a background
 * loading task on a short-lived executor. create checks the database name in the incoming
 * configuration and rebuilds the configuration with this factory's context and a true flag. It
 * then hands the rebuilt fields to FrameworkOpenHelper. b builds a single-thread executor and runs
 * a BatchSaveTask on it, passing in this factory, the callback and the executor.
 */
package app.sqlite

import android.content.Context

import androidx.emoji2.text.k_2

import com.google.android.gms.internal.measurement.W1_2

import app.storage.BatchSaveTask
import callback.OpenHelperCallback
import db.OpenHelper
import db.OpenHelperFactory
import framework.FrameworkOpenHelper
import util.EnumParser

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SqliteOpenHelperFactory(context: Context, mode: Int) : OpenHelperFactory, k_2 {
    // mode 1 keeps the application context, any other mode the given one
    val context: Context = when (mode) {
        1 -> context.applicationContext
        else -> context
    }

    override fun create(configuration: W1_2): OpenHelper {
        val name = configuration.c as String?
        val callback = configuration.d as OpenHelperCallback
        // A null or empty name fails before any helper is built, so no helper is ever created
        // without a name.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        // The rebuilt configuration takes this factory's context instead of the incoming one, so
        // mode 1 always yields the application context.
        val noBackupConfiguration = W1_2(context, name, callback, true)
        return FrameworkOpenHelper(
            noBackupConfiguration.b as Context,
            noBackupConfiguration.c as String,
            noBackupConfiguration.d as OpenHelperCallback,
            noBackupConfiguration.a
        )
    }

    override fun b(loaderCallback: EnumParser) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        // With zero core threads and at most one thread, tasks run one at a time, the unbounded
        // deque queues extra tasks instead of rejecting them, and an idle thread ends after 15
        // seconds.
        val threadPoolExecutor = ThreadPoolExecutor(
            0, 1,
            15L, TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            threadFactory
        )
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(
            BatchSaveTask(
                this,
                loaderCallback,
                threadPoolExecutor,
                2
            )
        )
    }
}

/*
 * Drives activities under Robolectric. start builds an activity from an intent's component and
 * fully sets it up. settle idles the main looper, follows each newly started activity and waits on
 * busy pool threads. run chains both from the launcher intent.
 */
package com.dalsalor.drawtheflag

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app under Robolectric as a user would: starts an activity, lets the main looper and the
 * app's background tasks settle, and follows each screen that the current one starts.
 */
object AppRunner {
    /** The manifest's launcher activity. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // Fails with a null pointer if the manifest declares no launcher activity.
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /**
     * The intent needs an explicit component; setup takes the activity through create, start and
     * resume.
     */
    fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

    /** A task of the app's single-task thread pools (LooperTaskRunner) is still running. */
    private fun backgroundTaskRunning() =
        Thread.getAllStackTraces().keys.any { it.name.startsWith("pool-") && it.state != Thread.State.WAITING }

    /**
     * Runs the looper until nothing new happens for a while and no background task runs (for at
     * most a minute); returns the screen the app settled on.
     */
    fun settle(first: ActivityController<out Activity>): ActivityController<out Activity> {
        var controller = first
        var quiet = 0
        var waited = 0
        // Each quiet round sleeps 20 ms, so 40 of them since the last new screen end the loop,
        // about 0.8 s. A round with a busy pool thread leaves quiet unchanged until 3000 such
        // rounds, about a minute, have passed.
        while (quiet < 40) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(controller.get()).nextStartedActivity
            if (next != null) {
                controller = start(next)
                quiet = 0
            } else {
                Thread.sleep(20)
                if (!backgroundTaskRunning() || ++waited > 3000) quiet++
            }
        }
        return controller
    }

    fun run(intent: Intent = launcherIntent()) = settle(start(intent))
}

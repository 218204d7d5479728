// Library code that stood in DispatchRunnable.kt: the branches of a merged Runnable that belong to
// libraries (a typeface target of AndroidX ResourcesCompat, the dialog-button task of AppCompat and
// the job start of datatransport's JobInfoSchedulerService). Nothing in the app runs them; this
// file is left out of the build (see README.md).
package app.tasks

import android.app.job.JobParameters
import android.graphics.Typeface
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import compat.DialogButtonListener
import jobs.JobRunner

/**
 * Dispatches on action and casts target and argument to the types that action expects, so a
 * mismatched pair fails with ClassCastException before the action starts.
 */
private fun runLibraryAction(action: Int, target: Any?, argument: Any?) {
        when (action) {
            0 -> {
                (target as TypefaceTarget).applyTypeface(argument as Typeface)
            }
            // argument runs first and the listener is told only afterwards, so onTaskFinished
            // never fires before the task has either returned or thrown.
            4 -> {
                val dialogButtonListener = target as DialogButtonListener
                val runnable = argument as Runnable
                // onTaskFinished runs even when the task throws, and the exception still
                // propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    dialogButtonListener.onTaskFinished()
                }
            }
            else -> {
                // Any action other than 0 to 4 is treated as a job start.
                JobRunner.onStartJob(target as JobInfoSchedulerService, argument as JobParameters)
            }
        }
}

// Library code that stood in ConsentCallbacks.kt: copies of Firebase (platform-info version
// extractors, Crashlytics report sender transform) and datatransport internals that the build had
// merged into the app's consent callbacks. Nothing in the app calls them; this file is left out of
// the build (see README.md).
package app.callbacks

import logging.AppLog
import logging.Logger2
import timing.ClockMark
import transport.ErrorListener
import transport.Transformer
import android.content.Context
import resolve.KeyHandler
import resolve.ResolveSource
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import ui.AlertDialogBuilder
import consent.ConsentComponent
import forms.FormLoadListener

/**
 * One object serves six callback interfaces, and kind, fixed at construction, changes only what
 * extract does.
 */
class ConsentCallbacksLibraryCopies(val kind: Int) :
        FormLoadListener,
        ConsentComponent,
        ErrorListener,
        Transformer,
        KeyHandler,
        LibraryVersionComponent.VersionExtractor<Context> {
    override fun convert(source: ResolveSource): Any {
        // The source goes straight to ClockMark.fromSource, whatever the kind.
        return ClockMark.fromSource(source)
    }

    // Errors are ignored.
    override fun onError(e: Exception) {}

    // The kind selects which library version is reported.
    override fun extract(context: Context): String? {
        // Kinds 3, 4 and 5 each pick their own registrar call, and every other kind, 0 included,
        // falls back to the a call; a null result is returned as it is.
        return when (kind) {
            3 -> FirebaseCommonRegistrar.c(context)
            4 -> FirebaseCommonRegistrar.b(context)
            5 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    /**
     * Kind plays no part here; the result is exactly what DataTransportCrashlyticsReportSender.a
     * returns for the cast report.
     */
    override fun apply(value: Any): Any {
        // The cast throws if the value is not a CrashlyticsReport.
        return DataTransportCrashlyticsReportSender.a(value as CrashlyticsReport)
    }

}

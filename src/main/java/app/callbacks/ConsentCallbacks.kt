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
 * The kind is used only by extract, where values 3, 4 and 5 pick distinct readers and anything
 * else falls back to the default one.
 */
class ConsentCallbacks(val kind: Int) :
        FormLoadListener,
        ConsentComponent,
        ErrorListener,
        Transformer,
        KeyHandler,
        LibraryVersionComponent.VersionExtractor<Context> {
    /**
     * Codes 1 to 4 map to fixed reasons, and any other code, including zero or negative, is
     * reported with its raw number. The message is logged with a stack trace and nothing is
     * rethrown.
     */
    fun onConsentInfoFailed(error: AlertDialogBuilder) {
        val reason: String =
                when (error.code) {
                    1 ->
                            "due to an internal error."
                    2 ->
                            "due to a network error."
                    3 ->
                            "due to an invalid request."
                    4 ->
                            "due to a timeout."
                    else ->
                            "due to an unknown error (code ${error.code})."
                }

        val errorMessage =
                "User's consent information couldn't be retrieved $reason Details: ${error.message as String?}"
        val logger: Logger2 = AppLog.instance
        kotlin.jvm.internal.i_2.t("BaseActivity", errorMessage) { it.attachStackTrace() }
    }

    /**
     * Uses the same code-to-reason mapping as onConsentInfoFailed, so a change to one mapping
     * should be mirrored in the other and in FormClosedHandler.
     */
    override fun onLoadFailed(error: AlertDialogBuilder) {
        val reason: String =
                when (error.code) {
                    1 ->
                            "due to an internal error."
                    2 ->
                            "due to a network error."
                    3 ->
                            "due to an invalid request."
                    4 ->
                            "due to a timeout."
                    else ->
                            "due to an unknown error (code ${error.code})."
                }

        val errorMessage =
                "Consent form couldn't be loaded $reason Details: ${error.message as String?}"
        val logger: Logger2 = AppLog.instance
        kotlin.jvm.internal.i_2.t("BaseActivity", errorMessage) { it.attachStackTrace() }
    }

    override fun convert(source: ResolveSource): Any {
        return ClockMark.fromSource(source)
    }

    // Errors are ignored.
    override fun onError(e: Exception) {}

    // The kind selects which library version is reported.
    override fun extract(context: Context): String? {
        return when (kind) {
            3 -> FirebaseCommonRegistrar.c(context)
            4 -> FirebaseCommonRegistrar.b(context)
            5 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun apply(value: Any): Any {
        // The cast throws if the value is not a CrashlyticsReport.
        return DataTransportCrashlyticsReportSender.a(value as CrashlyticsReport)
    }

    /**
     * The activity argument is discarded; only the kind is kept.
     */
    constructor(activity: BaseActivity, kind: Int) : this(kind)
}

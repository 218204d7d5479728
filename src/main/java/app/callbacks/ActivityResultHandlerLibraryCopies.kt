// Library code that stood in ActivityResultHandler.kt: Firebase Crashlytics and sessions deferred
// handlers, Google Tasks continuations, datatransport's CCT backend request and guarded work, and
// InputConnectionCompat's commit-content listener, which the build had merged into the app's
// result handler. Nothing in the app calls them; this file is left out of the build (see README.md).
package app.callbacks

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import app.design.PresetType
import app.picker.CoinInfoDialogFragment
import app.picker.SymbolPickerDialog
import app.settings.AppSettings
import app.storage.ContextBuilder
import app.storage.MetricsBuilder
import app.storage.StorageBridge
import app.tasks2.Observer
import app.tasks2.Task
import app.world.MapSet
import cct.BackendHttpResponse
import cct.CctBackend
import cctmodel.LogBatch
import cctmodel.LogResult
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import contentinfo.ContentInfoSource
import design.CompatContentBuilder
import design.ContentBuilder
import design.ContentReceiver
import design.PlatformContentBuilder
import functions.CursorHandler
import guard.GuardedWork
import inputconnection.CommitContentListener
import inputcontent.WebViewBinding
import logging.Logs
import metrics.DropReason
import metrics.HealthMetrics
import persistence.SqlEventStore
import priority.PriorityCodes
import runtime.TransportContextInfo
import scheduling.EventUploader
import scheduling.MetricsUploader
import scroll.ScrollListener
import textinput.ContentEditText
import transform.EventTransformer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * One object serves five callback interfaces. target is the receiver that every method casts to
 * its own expected type. what chooses the branch in handle, then and execute, while apply,
 * sendRequest and commitContent ignore it. Nothing is checked at construction, so a target of the
 * wrong type fails with ClassCastException only when the callback runs.
 */
class ActivityResultHandlerLibraryCopies(val target: Any, val what: Int) :
    Deferred.DeferredHandler<Any>, Observer, EventTransformer, GuardedWork, CommitContentListener {
    /**
     * The provider is passed on unchanged. For example, what 9, which routes then to the session
     * coordinator, sends handle down the remote config branch, so target must then be a
     * CrashlyticsRemoteConfigListener.
     */
    override fun handle(provider: Provider<Any>) {
        when (what) {
            // Any other `what` is treated as the remote config case.
            HANDLE_NATIVE_LANG -> CrashlyticsNativeComponentDeferredProxy.b(
                (target as CrashlyticsNativeComponentDeferredProxy),
                provider
            )

            else -> RemoteConfigDeferredProxy.a(
                (target as CrashlyticsRemoteConfigListener),
                provider
            )
        }
    }

    /**
     * Ignores what. target must be an EventGDTLogger and obj a SessionEvent, because the non-null
     * cast throws on null. The result is whatever EventGDTLogger.a returns.
     */
    override fun apply(obj: Any?): Any? {
        return EventGDTLogger.a(
            (target as EventGDTLogger),
            obj as SessionEvent
        )
    }

    /**
     * Only what 9 reaches the session coordinator; every other value, including 7, 12 and 13,
     * treats target as a CountDownLatch.
     */
    override fun then(task: Task): Any? {
        return when (what) {
            HANDLE_DATA_TRANSPORT -> SessionReportingCoordinator.b(
                target as SessionReportingCoordinator,
                task
            )

            else -> Utils.b(target as CountDownLatch, task)
        }
    }

    /**
     * Reads the URL from request.context, the optional API key from request.dao and the batch from
     * request.storage. It returns status, redirect URL and wait time in one BackendHttpResponse.
     * Only failures while writing the body are turned into status codes; an IOException from
     * opening the connection or reading the response propagates to the caller.
     */
    @Throws(IOException::class)
    fun sendRequest(request: StorageBridge): BackendHttpResponse {
        val transport = target as CctBackend
        val url = request.context as URL
        val tag = Logs.tag(TAG)
        // The INFO check comes first, so the message is formatted only when the tag is loggable.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // openConnection returns an unconnected object, so every property below must be set before
        // the body is written.
        val httpResponse = url.openConnection() as HttpURLConnection
        // Connect timeout is fixed at 30 000 ms (30 s). The read timeout comes from the backend.
        httpResponse.connectTimeout = 30000
        httpResponse.readTimeout = transport.readTimeout
        httpResponse.doOutput = true
        // Redirects are not followed here; 301, 302 and 307 are handed back with their target URL.
        httpResponse.instanceFollowRedirects = false
        httpResponse.requestMethod = "POST"
        httpResponse.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The body is always gzipped, matching the GZIPOutputStream below.
        httpResponse.setRequestProperty("Content-Encoding", "gzip")
        httpResponse.setRequestProperty("Content-Type", "application/json")
        httpResponse.setRequestProperty("Accept-Encoding", "gzip")

        // The API key header is sent only when a key is present.
        val apiKey = request.dao as String?
        if (apiKey != null) {
            httpResponse.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // ConnectException and UnknownHostException are IOExceptions, so their catches must stay
        // ahead of the IOException catch. Otherwise they would be reported as 400 instead of 500.
        // Failures become status codes rather than exceptions.
        try {
            // Getting outputStream opens the connection, so the connect timeout above applies
            // here. A refused or unresolved host surfaces in one of the first two catches.
            httpResponse.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipOs ->
                    transport.dataEncoder.encode(request.storage as LogBatch,
                        BufferedWriter(OutputStreamWriter(gzipOs)))
                }
            }
        } catch (connectException: ConnectException) {
            // Every failure response carries no redirect and a wait of 0 ms, so the caller sees
            // only the status.
            Logs.error(TAG, "Couldn't open connection, returning with 500",
                connectException)
            return BackendHttpResponse(500, null, 0L)
        } catch (unknownHostException: UnknownHostException) {
            Logs.error(TAG, "Couldn't open connection, returning with 500",
                unknownHostException)
            return BackendHttpResponse(500, null, 0L)
        } catch (encodingException: EncodingException) {
            // An EncodingException from the data encoder and any other IOException during the
            // write both map to 400.
            Logs.error(TAG, "Couldn't encode request, returning with 400",
                encodingException)
            return BackendHttpResponse(400, null, 0L)
        } catch (inputOutputException: IOException) {
            Logs.error(TAG, "Couldn't encode request, returning with 400",
                inputOutputException)
            return BackendHttpResponse(400, null, 0L)
        }

        // Reading the response code sends the request, so the body must be fully written and its
        // stream closed first.
        val responseCode = httpResponse.responseCode
        val statusTag = Logs.tag(TAG)
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        // The header value is passed separately and may be null when the server omits that header.
        Logs.info(TAG, httpResponse.getHeaderField("Content-Type"), "Content-Type: %s")
        Logs.info(TAG, httpResponse.getHeaderField("Content-Encoding"),
            "Content-Encoding: %s")

        // The Location header becomes the redirect URL; the caller decides whether to retry there.
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {
            // Only 301, 302 and 307 take this branch; a 308 falls through to the non-200 return
            // with no redirect URL. If Location is absent, getHeaderField gives null and URL(null)
            // throws MalformedURLException out of this method.
            val redirect = httpResponse.getHeaderField("Location")
            return BackendHttpResponse(
                responseCode,
                URL(redirect),
                0L
            )
        }

        // Any other non-200 status returns without reading a body.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // For example, a 503 returns BackendHttpResponse(503, null, 0) and the response body
            // is never read.
            return BackendHttpResponse(responseCode, null, 0L)
        }

        // Only a 200 reaches here. The body is unzipped only when Content-Encoding equals "gzip"
        // exactly; an absent header compares as not equal, and the raw stream is parsed.
        return httpResponse.inputStream.use { input ->
            val stream = if ("gzip" == httpResponse.getHeaderField("Content-Encoding")) GZIPInputStream(
                input
            ) else input
            stream.use { s ->
                val nextRequestMillis =
                    LogResult.parse(BufferedReader(InputStreamReader(s))).nextRequestWaitMillis
                // The wait time comes from the server's parsed LogResult, unlike the fixed 0 of
                // every other return.
                BackendHttpResponse(responseCode, null,
                    nextRequestMillis)
            }
        }
    }

    /**
     * what 12 clears drop records, 13 reads them, 14 removes old events, and any other value
     * schedules uploads. Each branch casts target to a different type.
     */
    override fun execute(): Any? {
        when (what) {
            HANDLE_DELETOR_1 -> {
                val transport = target as MetricsUploader
                val store = transport.metricsStore as SqlEventStore
                val db = store.getDatabase()
                // Clearing the drop counts and stamping the upload time share one transaction, so
                // either both happen or neither does.
                db.beginTransaction()
                // If either statement throws, endTransaction runs without the success mark, SQLite
                // rolls both back, and the exception propagates.
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock value is concatenated straight into the SQL text; for example, a
                    // clock of 5000 produces SET last_metrics_upload_ms=5000.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Returns null, because this branch runs only for its database effects.
                return null
            }
            HANDLE_GET_FROM_ROOM -> {
                val transport = target as SqlEventStore
                val builder = MetricsBuilder(3)
                // droppedEvents is created fresh on each call, so no grouping carries over between
                // calls.
                val droppedEvents = HashMap<Any?, Any?>()
                val db = transport.getDatabase()
                db.beginTransaction()
                val metrics: HealthMetrics
                try {
                    // Reads every dropped-event row into a single HealthMetrics result, inside a
                    // transaction.
                    metrics = SqlEventStore.tryWithCursor(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()),
                        CursorHandler(transport, droppedEvents, builder, 3)
                    ) as HealthMetrics
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // metrics is assigned only inside the try, so a failing query throws out of
                // execute rather than returning a partial result.
                return metrics
            }
            HANDLE_DELETOR_2 -> {
                // recall is a millisecond time. A cleanUpAge larger than the clock gives a
                // negative cutoff, so no event with a non-negative timestamp is removed.
                val transport = target as SqlEventStore
                // Cutoff example: clock 1 000 000 ms, cleanUpAge 100 000 ms gives 900 000. Events
                // stamped before it are counted, then deleted.
                val recall = transport.clock.getTime() - transport.config.cleanUpAge
                val db = transport.getDatabase()
                db.beginTransaction()
                try {
                    // The count query and the delete use the same argument in one transaction, so
                    // the rows recorded as dropped are the rows removed.
                    val selectArgs = arrayOf(recall.toString())
                    db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectArgs).use { cursor ->
                        while (cursor.moveToNext()) {
                            // GROUP BY yields only groups that have rows, so count is at least 1
                            // for each transport name reported.
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)

                            // Counted per transport name, recorded as MESSAGE_TOO_OLD.
                            transport.recordDroppedEvents(count,
                                DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    }

                    // When no event is older than the cutoff, the loop records nothing and delete
                    // returns 0, so execute returns 0.
                    val deleted = db.delete("events",
                        "timestamp_ms < ?", selectArgs)
                    db.setTransactionSuccessful()
                    // Returns the number of deleted rows.
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                // Reads each context that still has events, then asks the work scheduler to handle
                // each one; this branch always returns null.
                val transport = target as EventUploader
                val db = (transport.eventStore as SqlEventStore).getDatabase()
                db.beginTransaction()
                val jobs = ArrayList<TransportContextInfo>()
                try {
                    // Only contexts with at least one stored event are selected; distinct keeps
                    // each context once.
                    db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        emptyArray<String>()).use { cursor ->
                        while (cursor.moveToNext()) {
                            val builder: ContextBuilder = TransportContextInfo.builder()
                            builder.setBackendName(cursor.getString(1))
                            // The priority column holds an integer code that
                            // PriorityCodes.fromCode turns back into a priority value.
                            builder.store = PriorityCodes.fromCode(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // Extras are stored as Base64 text; a null column stays null.
                            builder.handler = if (extras == null) null else Base64.decode(
                                extras, Base64.DEFAULT)
                            jobs.add(builder.buildEvent())
                        }
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // Scheduling runs after the transaction has ended, so the scheduler never runs
                // while the database is held.
                for (job in jobs) {
                    // An empty events table yields no rows and therefore no schedule calls.
                    transport.workScheduler.schedule(job, 1)
                }
                return null
            }
        }
    }

    /**
     * target must be a ContentEditText. The IME's content is turned into a one-item ClipData,
     * wrapped with link URI and extras, and offered to the view through
     * ContentReceiver.performReceiveContent.
     */
    override fun commitContent(
        inputContentInfo: WebViewBinding,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = target as ContentEditText
        // opts is shadowed by a var so it can be replaced with a copy. For example, on API 24 the
        // whole permission block is skipped, no permission is requested, and the caller's bundle,
        // possibly null, becomes the extras unchanged.
        var opts: Bundle? = opts
        // The permission request and the copied extras apply only on API 25 and above.
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag 1 asks for a read permission on the content URI
            if ((flags and 1) != 0) {
                // If permission fails, the content is refused and false is returned.
                try {
                    (inputContentInfo.impl as ContentInfoSource).requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                // The value from unwrap is what gets stored under the INPUT_CONTENT_INFO key
                // below.
                val linkUri =
                    (inputContentInfo.impl as ContentInfoSource).unwrap() as Parcelable
                // The caller's bundle is copied before the content info is added, so the original
                // is left unchanged.
                if (opts == null) {
                    opts = Bundle()
                } else {
                    opts = Bundle(opts)
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                    linkUri)
            }
        }
        // The description and content URI come from the same source whether or not the permission
        // block ran.
        val info = (inputContentInfo.impl as ContentInfoSource)
        val descr = info.getDescription()
        val item = ClipData.Item(info.getContentUri())
        val clip = ClipData(descr, item)
        // API 31 and above use the platform builder; older versions use the compat one.
        val source: ContentBuilder =
            if (Build.VERSION.SDK_INT >= 31) PlatformContentBuilder(clip, 2)
            else CompatContentBuilder(clip, 2)
        // A null link URI or null extras are passed on as given.
        source.setLinkUri(info.getLinkUri())
        source.setExtras(opts)
        // A null result from performReceiveContent is taken to mean all content was consumed,
        // which gives true.
        return ContentReceiver.performReceiveContent(view, source.build()) == null
    }

    companion object {
        /**
         * TAG is the base for every log call in sendRequest, both the platform Log checks and the
         * Logs helpers.
         */
        private const val TAG = "CctTransportBackend"

        private const val HANDLE_LANG_SETTINGS_RESULT: Int = 1

        /**
         * Values 7 and 9 steer handle and then, and 12, 13 and 14 steer execute. They must stay
         * distinct, since one what value is read by all three dispatching methods.
         */
        private const val HANDLE_NATIVE_LANG = 7

        private const val HANDLE_DATA_TRANSPORT = 9

        private const val HANDLE_DELETOR_1: Int = 12
        private const val HANDLE_GET_FROM_ROOM = 13
        private const val HANDLE_DELETOR_2: Int = 14
    }
}

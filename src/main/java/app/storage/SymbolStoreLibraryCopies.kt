// Library code that stood in SymbolStore.kt: the UMP consent-request builder (user messaging
// platform: app id from the manifest, advertising id, debug geography, device and app metadata),
// the datatransport event builder (backend name, payload, priority), the lifecycle dispatcher that
// posts lifecycle events at the front of the queue, and a holder of two caches, built through the
// extra constructors, that the build had merged into the app's uploaded-symbols DAO. Nothing in the
// app calls them; this file is left out of the build (see README.md).
package app.storage

import G1.W
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.DisplayCutout
import android.view.View
import android.view.Window
import android.view.WindowInsets
import androidx.lifecycle.J_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Three untyped slots that each constructor fills differently and each method reads with its own
 * casts. The event builder reads them as backend name, payload and priority; the lifecycle
 * dispatcher reads them as wrapped owner, Handler and last posted runnable; the consent builder
 * reads them as Application, G1.a_2 and G1.g. Calling a method on an instance built for another
 * role fails at a cast.
 */
class SymbolStoreLibraryCopies {
    @JvmField
    var source: Any? = null

    @JvmField
    var handler: Any? = null

    @JvmField
    var store: Any? = null

    /**
     * Fills all three slots as given; which methods then work depends on the types passed.
     */
    constructor(source: Any?, handler: Any?, store: Any?) {
        this.source = source
        this.handler = handler
        this.store = store
    }

    /**
     * Wraps owner in androidx.lifecycle.t_2 and creates the Handler on the calling thread's
     * Looper. This constructor must therefore run on a thread that has a Looper, and posted events
     * run on that thread; store starts null, so nothing is pending at first.
     */
    constructor(owner: androidx.lifecycle.u_2) {
        this.source = androidx.lifecycle.t_2(owner)
        this.handler = Handler()
    }

    /**
     * Only kind 5 fills the slots. Any other value leaves all three null.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                this.source = L.c_2()
                this.handler = L.c_2()
                // store gets an empty 32-slot array in which every entry is null until filled.
                this.store = arrayOfNulls<r.f_2>(32)
            }
        }
    }

    /**
     * Collects every missing required property into a single message before throwing. A missing
     * handler is allowed and passes through as a null byte array.
     */
    fun buildEvent(): d1.j_2 {
        // With both values missing, missing becomes " backendName priority" and the message reads
        // "Missing required properties: backendName priority"; the leading space of each name
        // supplies the separator.
        var missing: String = ""
        if (this.source == null) {
            missing = StringBuilder().append(missing).append(" backendName").toString()
        }
        if (this.store == null) {
            missing = StringBuilder().append(missing).append(" priority").toString()
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missing))
        }
        // handler must be a ByteArray or null and store an a1.c_2, or the casts throw
        // ClassCastException.
        return d1.j_2(this.source as String, this.handler as ByteArray?, this.store as a1.c_2)
    }

    /**
     * Runs any still-pending runnable right away, so earlier events are never dropped when a new
     * one is queued ahead of them.
     */
    fun postOnFrontOfQueue(event: androidx.lifecycle.l_2) {
        // store holds the runnable posted by the previous call, or null before the first call.
        val pending: J_2? = this.store as J_2?
        if (pending != null) {
            pending.run()
        }
        val runnable = J_2(this.source as androidx.lifecycle.t_2, event)
        // Kept so that the next call can flush it before queuing a newer event.
        this.store = runnable
        (this.handler as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * A null name throws at once, so buildEvent never sees a null source through this path.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.source = backendName
    }

    /**
     * source must hold an Application and handler a G1.a_2, or the casts below fail.
     */
    fun buildConsentRequest(activity: G2.n_2, parameters: r2.b_2): G1.v_2 {
        val context2: Context = this.source as Application
        // Debug settings from parameters win; when parameters.a is null, the settings built from
        // the Application are used instead.
        val userDebugSettings2 = parameters.a ?: C.d(context2).a()
        val _request = G1.v_2()
        var appId: String? = null
        // TextUtils.isEmpty(null) is true, so the branch that reads the manifest always runs.
        if (!TextUtils.isEmpty(null)) {
            appId = null
        } else {
            var bundle: Bundle? = null
            try {
                // The flag 128 is PackageManager.GET_META_DATA. Without it, metaData comes back
                // null.
                bundle = context2
                    .getPackageManager().getApplicationInfo(
                        context2.getPackageName(),
                        128
                    ).metaData
            } catch (exception0: PackageManager.NameNotFoundException) {
            }
            // bundle stays null when the package lookup threw or the app has no meta-data, which
            // leaves appId null, so the check below throws.
            if (bundle != null) {
                appId = bundle
                    .getString("com.google.android.gms.ads.APPLICATION_ID")
            }
            // A missing or empty application id meta-data entry stops the request with error code
            // 3.
            if (TextUtils.isEmpty(appId)) {
                throw W(
                    3,
                    "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">"
                )
            }
        }
        _request.a = appId
        val adIdProvider2 = this.handler as G1.a_2
        var adId2: String?
        try {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and throws IllegalStateException on
            // the main thread, so buildConsentRequest must run off it. Only IOException and s1.g
            // are caught here; any other exception leaves the method.
            adId2 = AdvertisingIdClient.getAdvertisingIdInfo(adIdProvider2.a).getId()
        } catch (th0: IOException) {
            Log.d("UserMessagingPlatform", "Failed to get ad id.", th0)
            adId2 = null
        } catch (th0: s1.g) {
            Log.d("UserMessagingPlatform", "Failed to get ad id.", th0)
            adId2 = null
        }
        // When the lookup failed, b is simply not assigned.
        if (adId2 != null) {
            _request.b = adId2
        }
        // Debug entries are added only when debug settings are enabled. Geography 1 or 2 adds an
        // override, and previewing is always added then.
        val debugValues: List<G1.t_2> = if (!userDebugSettings2.a) {
            Collections.emptyList()
        } else {
            val debugGeography: Int = userDebugSettings2.b
            val values = ArrayList<G1.t_2>()
            // For example, geography 1 gives [GEO_OVERRIDE_EEA, PREVIEWING_DEBUG_MESSAGES], while
            // any value other than 1 or 2 gives only [PREVIEWING_DEBUG_MESSAGES].
            when (debugGeography) {
                1 -> values.add(G1.t_2.GEO_OVERRIDE_EEA)
                2 -> values.add(G1.t_2.GEO_OVERRIDE_NON_EEA)
            }
            values.add(G1.t_2.PREVIEWING_DEBUG_MESSAGES)
            values
        }
        _request.j = debugValues
        // store must hold a G1.g, whose a() result fills f.
        _request.f = (this.store as G1.g).a()
        _request.e = java.lang.Boolean.FALSE
        val sdkInt: Int = Build.VERSION.SDK_INT
        // toLanguageTag gives the BCP 47 form, for example "en-US" rather than "en_US".
        _request.c = if (sdkInt >= 21) Locale.getDefault()
            .toLanguageTag() else Locale.getDefault().toString()
        val consentSdkPlatform2 = C.d()
        consentSdkPlatform2.c = sdkInt
        consentSdkPlatform2.b = Build.MODEL
        consentSdkPlatform2.a = 2
        _request.d = consentSdkPlatform2
        val configuration: Configuration = context2.getResources().getConfiguration()
        context2.getResources().getConfiguration()
        val deviceMetadata2 = Alignment2()
        // Sizes come in dp from the configuration, and density is the px-per-dp factor, so a
        // screen 400 dp wide at density 2.5 is 1000 px wide.
        deviceMetadata2.screenWidthDp = configuration.screenWidthDp
        deviceMetadata2.screenHeightDp = configuration.screenHeightDp
        deviceMetadata2.density = context2.getResources().getDisplayMetrics().density.toDouble()
        val cutoutRects: List<G1.u_2>
        // Cutout data needs API 28. Below that, and when no cutout is reported, the list is empty.
        if (sdkInt < 28) {
            cutoutRects = Collections.emptyList()
        } else {
            val window: Window? = activity.getWindow()
            val view: View? = window?.getDecorView()
            val insets: WindowInsets? = view?.getRootWindowInsets()
            val cutout: DisplayCutout? = insets?.getDisplayCutout()
            if (cutout == null) {
                cutoutRects = Collections.emptyList()
            } else {
                D0.v_2.v(cutout)
                val rects = ArrayList<G1.u_2>()
                // The bounding rects are copied field by field, and null entries are skipped.
                for (rect in cutout.getBoundingRects()) {
                    if (rect != null) {
                        val gmaRect = G1.u_2()
                        // The fields are not filled in declaration order: a takes top, b left, c
                        // right and d bottom.
                        gmaRect.b = rect.left
                        gmaRect.c = rect.right
                        gmaRect.a = rect.top
                        gmaRect.d = rect.bottom
                        rects.add(gmaRect)
                    }
                }
                cutoutRects = rects
            }
        }
        deviceMetadata2.cutoutRects = cutoutRects
        _request.g = deviceMetadata2
        // packageInfo2 stays null when the lookup fails, and then the version field below is never
        // set.
        var packageInfo2: PackageInfo? = null
        try {
            packageInfo2 = context2.getPackageManager()
                .getPackageInfo(context2.getPackageName(), 0)
        } catch (exception1: PackageManager.NameNotFoundException) {
        }
        // PlayerDaoImpl is used here only as a three-field holder: package name, label, and
        // version code.
        val applicationId_0 = PlayerDaoImpl(false)
        applicationId_0.__db = context2.getPackageName()
        val applicationName: CharSequence? = context2.getPackageManager().getApplicationLabel(
            context2
                .getApplicationInfo()
        )
        // A null label is kept as null rather than turned into an empty string.
        applicationId_0.__insertAdapterOfplayer = if (applicationName == null) null else applicationName.toString()
        if (packageInfo2 != null) {
            // longVersionCode exists from API 28. Older versions use the int versionCode.
            applicationId_0.__updateAdapterOfplayer = java.lang.Long.toString(
                if (Build.VERSION.SDK_INT >= 28) packageInfo2.longVersionCode else packageInfo2.versionCode.toLong()
            )
        }
        _request.h = applicationId_0
        _request.i = G1.m_2(2)
        return _request
    }
}

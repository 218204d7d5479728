/*
 * A shared base activity for the app's screens. It gives every subclass an adaptive banner ad:
 * attachAdView creates the view, each layout pass calls loadAd, and loadAd waits for ad
 * initialization and sends a single request sized from adSize. On start it asks for user consent
 * while consent is unknown or required, and it sends non-personalized ad requests until consent is
 * resolved. It also holds database helpers for games, previous flags and the player; these log
 * failures and carry on instead of throwing. It applies the locale when the context is attached,
 * trims shared drawing caches on memory pressure, and offers help-panel, daily-streak and
 * loading-dialog helpers that work on the lateinit player.
 */
package app.callbacks

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.async.flow.LooperTaskRunner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.data.game.ClockMark
import app.data.game.Game
import app.data.game.HelpTopic
import app.data.game.Player
import app.locale.ContextStyling
import app.picker.CountdownDialog
import app.storage.ErrorFactoryAdapter
import app.storage.FlagSaveTask
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.HelpPanel
import app.log.AppLog
import app.state.AppState
import app.ui.util.VisibilityUtils
import errors.DatabaseException
import errors.NullFlagException
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import font.DefaultPaintProvider
import font.FontLoader
import font.IconPathLoader
import font.SecondaryPaintProvider
import font.SymbolCache
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale

/**
 * Also implements ComponentCallbacks2 so that onTrimMemory below receives the system's memory-trim
 * levels.
 */
abstract class BaseActivity : AppCompatActivity(), ComponentCallbacks2 {
    /**
     * finishWithResult returns this intent with RESULT_OK only when it is non-null; when it is
     * null, no result is set here.
     */
    @JvmField
    var resultIntent: Intent? = null

    /**
     * Assigned together with helpEntry by setHelpPanel; the help menu action shows this panel or
     * highlights it.
     */
    @JvmField
    var helpPanel: HelpPanel? = null
    /**
     * Key stored in player.customSymbols while the panel stays hidden; showing the panel from the
     * menu removes it again.
     */
    @JvmField
    var helpEntry: HelpTopic? = null
    /**
     * Set through setScrollView; the help menu action scrolls it back to the top.
     */
    @JvmField
    var scrollView: NestedScrollView? = null
    /**
     * Created at most once by attachAdView, since a non-null value blocks a second creation;
     * paused, resumed and destroyed along with the activity.
     */
    @JvmField
    var adView: AdView? = null
    /**
     * Parent of the ad view; its measured width takes priority over the window width in adSize.
     */
    @JvmField
    var adContainer: ViewGroup? = null

    /**
     * Set once a request has been sent, so the repeated global-layout calls to loadAd send no
     * further requests; nothing shown here resets it.
     */
    @JvmField
    var adRequested = false

    /**
     * Lazy, so the database is only resolved on the first read of database; the result is cast to
     * AppDatabase, and a different type would throw ClassCastException there.
     */
    @JvmField
    val delegate = lazy { ViewCallbackRunner(this, 0).invoke() as AppDatabase }

    /**
     * Hook with an empty default, called first in onConfigurationChanged while the old ad view
     * still exists.
     */
    open fun onAdRefresh() {}

    /**
     * Must be assigned before any helper that reads it runs (savePlayer, setLanguage,
     * checkDailyStreak, setHelpPanel, the help action); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: Player

    val database: AppDatabase
        get() = delegate.value

    /**
     * Computes the banner width in dp for the anchored adaptive size. Example: container not laid
     * out yet (width 0), window 1080 px wide, density 2.75, gives 1080 / 2.75 = 392.7, truncated
     * by toInt to 392 dp.
     */
    val adSize: AdSize
        get() {
            val widthPixels: Int
            val density: Float

            // On API 30 and above the width is the current window bounds minus the left and right
            // system-bar insets, so the banner does not run under side bars.
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                widthPixels = windowMetrics.bounds.width() - insets.left - insets.right
                val currentDisplay = windowManager.defaultDisplay
                if (currentDisplay != null) {
                    val metrics = DisplayMetrics()
                    currentDisplay.getRealMetrics(metrics)
                    density = metrics.density
                } else {
                    density = resources.displayMetrics.density
                }
            } else {
                // Older versions take both width and density from the default display's metrics.
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                widthPixels = metrics.widthPixels
                density = metrics.density
            }

            // A missing container also gives 0, so the window width is used.
            val containerWidth = adContainer?.width?.toFloat() ?: 0f
            // The window width is used until the container has been laid out
            val adWidth = if (containerWidth == 0f) widthPixels.toFloat() else containerWidth
            // The SDK picks the banner height for this width and the current orientation.
            val adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (adWidth / density).toInt())
            return adSize
        }

    /**
     * Does nothing when ads are disabled or an ad view already exists, so repeated calls are
     * harmless.
     */
    fun attachAdView(adContainer: ViewGroup) {
        if (AppState.ads.enabled && (adView == null)) {
            this.adContainer = adContainer
            this.adView = AdView(this).apply {
                contentDescription = this@BaseActivity.resources.getString(R.string.adDescription)
            }
            // The listener is registered before the view is added, so the layout caused by addView
            // already reaches loadAd; it calls loadAd on every later layout pass too, which
            // adRequested turns into no-ops.
            adContainer.viewTreeObserver?.addOnGlobalLayoutListener { loadAd() }
            adContainer.addView(this.adView)
        }
    }

    /**
     * Every pending retry is its own posted runnable. If several layout passes happen before
     * initialization, several retries run, and all but the first to arrive after initialization
     * stop at adRequested.
     */
    fun loadAd() {
        val adComponent = AppState.ads

        if (!adComponent.initialized) {
            // Ads are not initialized yet; tries again a second later
            Handler(Looper.getMainLooper()).postDelayed(
                { loadAd() },
                1000L
            )
        } else if (!adRequested) {
            // The flag is set before the request is built, so a request that then fails is not
            // resent by later layout passes.
            adRequested = true

            adView?.apply {
                adUnitId = this@BaseActivity.resources.getString(R.string.bannerAdUnitId)
                // The size is read at request time, so it uses the container width from the layout
                // that triggered this call.
                setAdSize(this@BaseActivity.adSize)
                adListener = BannerAdListener(this@BaseActivity)

                val adRequestBuilder = AdRequest.Builder()

                val consentInfo = adComponent.consent

                // Consent status 2 is "required" and 0 is "unknown"
                if ((consentInfo == null) ||
                    (consentInfo.consentStatus == 2) ||
                    (consentInfo.consentStatus == 0)
                ) {
                    // The AdMob network extra "npa" = "1" asks for non-personalized ads while
                    // consent is missing or unresolved.
                    val extras = Bundle()
                    extras.putString("npa", "1")

                    adRequestBuilder.addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        extras
                    )
                }

                try {
                    // Inside apply this resolves to AdView.loadAd(AdRequest), not to the
                    // activity's no-argument loadAd.
                    loadAd(adRequestBuilder.build())
                } catch (e: IllegalStateException) {
                    // Counts are keyed by the full message text, so each distinct ad size is
                    // counted separately.
                    var message = "Error loading ad. Size: " + this@BaseActivity.adSize.width + " x " +
                            this@BaseActivity.adSize.height + "."
                    val errorFactory = ReferenceInvoker(2)
                    val messageCounter = AppState.messageCounter
                    // The counter map lives in shared AppState, so increment and read happen under
                    // its lock as one step.
                    val count = synchronized(messageCounter) {
                        messageCounter[message] = (messageCounter[message] ?: 0) + 1
                        messageCounter[message] ?: 0
                    }
                    // Only the first occurrence and every 25th repetition are reported
                    if (count != 1 && count % 25 != 0) {
                        // Returns from loadAd itself, since apply is inline; skipped repetitions
                        // are not logged at all.
                        return
                    }
                    if (count != 1) {
                        // Example: the 50th failure is reported as "... (repeated 50 times)".
                        message = "$message (repeated $count times)"
                    }
                    Log.w(TAG, message, e)
                    // A failure to record the exception is itself only logged, so the catch block
                    // cannot throw.
                    try {
                        Firebase.crashlytics.recordException(
                            errorFactory.invoke("BaseActivity - $message", e) as Throwable
                        )
                    } catch (e1: Exception) {
                        Log.w("AppLog", "Couldn't record warning.", e1)
                    }
                }
            }
        }

    }

    /**
     * Runs all queries directly on the calling thread. Each stage that fails reduces only its own
     * part: a failing flag is skipped, and failing symbols or texts are left empty. An exception
     * that escapes the inner handlers empties the whole step list.
     */
    fun loadPreviousFlagsIgnoreErrorsAsync(game: Game?) {
        if (game == null) {
            AppLog.warning(
                TAG,
                "Tried to load the previous flags of a 'null' game. List of previous flags will be left empty.",
                ReferenceInvoker(3)
            )
        } else {
            val db = database

            try {
                // If this query throws, game.steps keeps its earlier contents, and the loop below
                // still walks them.
                game.steps = db.flagRecordRepository().findByGameId(game.id).toCollection(ArrayList())
            } catch (e: Exception) {
                val errorMessage =
                    "Error loading previous flags of game id=" + game.id + ". Previous flags of this game won't be loaded."
                AppLog.warning(TAG, errorMessage, e, ErrorFactoryAdapter(2))
            }

            try {
                for (flag in game.steps) {
                    // Id 0 means no custom flag. The step stays in the list but gets no custom
                    // flag, symbols or texts.
                    if (flag.customFlagId == 0L) {
                        val message =
                            "Previous flag id=" + flag.id + " of game id=" + game.id + " has no custom flag id. This flag will be ignored."
                        AppLog.warning(TAG, message, ErrorFactoryAdapter(3))
                        continue
                    }

                    try {
                        val customFlag = db.flagDataSource().findFlagById(flag.customFlagId)
                        // If the lookup throws, flag.customFlag keeps its previous value; the
                        // symbol and text stages re-read the field rather than this local.
                        flag.customFlag = customFlag
                    } catch (e: Exception) {
                        val errorMessage =
                            "Error loading custom flag id=" + flag.customFlagId + " of previous flag id=" + flag.id + " of game id=" + game.id + ". This flag will be ignored."
                        AppLog.warning(
                            TAG,
                            errorMessage,
                            e,
                            ErrorFactoryAdapter(4)
                        )
                    }

                    val customFlag = flag.customFlag
                    if (customFlag != null) {
                        try {
                            val symbols = db.customSymbolDao().getSymbolsForFlag(customFlag.flagId)
                            // Stored as a new mutable list.
                            customFlag.symbols = symbols.toMutableList<app.design.Symbol>()
                        } catch (e: Exception) {
                            val message =
                                "Error loading symbols of custom flag id=" + customFlag.flagId + ". This flag will have no symbols."
                            AppLog.warning(TAG, message, e, ErrorFactoryAdapter(5))
                            // Clears the flag's existing list so it ends up empty rather than
                            // holding stale symbols.
                            customFlag.symbols.clear()
                        }
                    }

                    val customFlag2 = flag.customFlag
                    if (customFlag2 != null) {
                        try {
                            val texts = db.customTextDao().getTextsByFlagId(customFlag2.flagId)
                            // Null entries from the query are dropped before the list is stored.
                            customFlag2.texts = texts.filterNotNull().toMutableList<app.design.TextElement>()
                        } catch (e: Exception) {
                            val message =
                                "Error loading texts of custom flag id=" + customFlag2.flagId + ". This flag will have no texts."
                            AppLog.warning(TAG, message, e, ErrorFactoryAdapter(6))
                            customFlag2.texts.clear()
                        }
                    }
                }
            } catch (e: Exception) {
                val errorMessage =
                    "Error loading custom flags and symbols and texts of previous flags of game id=" +
                            game.id + ". Previous flags of this game won't be loaded."
                AppLog.warning(TAG, errorMessage, e, ErrorFactoryAdapter(7))
                // Clears the list in place, so any holder of the same list also sees it empty.
                game.steps.clear()
            }
        }
    }

    /**
     * Does nothing when consent info is missing (status null) or already resolved. Called from
     * onStart, so it is tried again on each start until the status leaves 0 and 2.
     */
    fun requestConsent() {
        val adComponent = AppState.ads

        val consentInfo = adComponent.consent

        val consentRequestStatus =
            consentInfo?.consentStatus

        // Consent is requested while its status is unknown (0) or required (2)
        if (consentRequestStatus == 0 || consentRequestStatus == 2) {
            try {
                // The debug geography from AppState is applied to every request built here.
                val consentConfig = ConsentDebugSettings.Builder(this)
                    .setDebugGeography(adComponent.debugGeography)
                    .build()

                val consentRequestParameters = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(consentConfig)
                    .build()

                if (consentInfo != null) {
                    // In the UMP API the third argument is the success listener and the fourth the
                    // failure listener.
                    consentInfo.requestConsentInfoUpdate(
                        this,
                        consentRequestParameters,
                        BaseActivityCallbacks(this),
                        ConsentCallbacks(this, 1)
                    )
                }
            } catch (e: OutOfMemoryError) {
                AppLog.warning(
                    TAG,
                    "Out of memory requesting user's consent information.",
                    e,
                    ReferenceInvoker(4)
                )
            } catch (e: Exception) {
                AppLog.warning(
                    TAG,
                    "Error requesting user's consent information.",
                    e,
                    ReferenceInvoker(5)
                )
            }
        }
    }

    open fun finishWithResult() {
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent)
        }
        // Finishes in either case; callers never need to call finish themselves.
        finish()
    }

    /**
     * Saves the game's current flag inside one database transaction on the calling thread. A null
     * game is only logged, and a null current flag skips the save. Only NullFlagException is
     * swallowed; any other exception reaches the caller.
     */
    fun updateCurrentFlagIgnoreErrorsAsync(game: Game?) {
        if (game == null) {
            val message =
                "Tried to update the current flag of a 'null' game. Update will be skipped."
            AppLog.warning(TAG, message, ReferenceInvoker(15))
        } else {
            val db = database
            val currentFlag = game.flag
            if (currentFlag != null) {
                val gameId = game.id
                try {
                    db.runInTransaction(
                        FlagSaveTask(
                            true,
                            currentFlag,
                            gameId,
                            db,
                            TAG,
                            true,
                            null
                        )
                    )
                } catch (e: NullFlagException) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Updates the game, then logs by the ordinal of its type. Ordinals 1, 2, 3, 4 and 6 get a
     * debug line; any other ordinal, such as 0 or 5, gets an "unknown type" warning. Any exception
     * from the update or the logging is logged and swallowed.
     */
    fun updateGameIgnoreErrorsAsync(game: Game?) {
        if (game == null) {
            AppLog.warning(
                TAG,
                "Tried to update a 'null' game. Update will be skipped.",
                ReferenceInvoker(16)
            )
        } else {
            val db = database
            try {
                db.gameDao().updateGame(game)
                // Game types are told apart by their ordinal
                when (game.type.ordinal) {
                    1 -> AppLog.debug(
                        TAG,
                        "Updated game id=" + game.id + " of territory id=" + game.territoryId +
                                " (" + game.territory?.name + ") in 'Guess' mode."
                    )
                    2 -> AppLog.debug(
                        TAG,
                        "Updated draw-any-flag game id=" + game.id + " of map set id=" + game.mapSetIndex + "."
                    )
                    3 -> AppLog.debug(
                        TAG,
                        "Updated invented game id=" + game.id + " (" + game.name + ")."
                    )
                    4 -> AppLog.debug(
                        TAG,
                        "Updated deleted invented game id=" + game.id + " (" + game.name + ")."
                    )
                    6 -> AppLog.debug(
                        TAG,
                        "Updated game id=" + game.id + " of territory id=" + game.territoryId +
                                " (" + game.territory?.name + ") in 'Play' mode."
                    )
                    else -> AppLog.warning(
                        TAG,
                        "Updated game id=" + game.id + " with an unknown type: " + game.type + ".",
                        ErrorFactoryAdapter(15)
                    )
                }
            } catch (e: Exception) {
                val errorMessage =
                    "Error updating game id=" + game.id + ". Update will be skipped."
                AppLog.warning(TAG, errorMessage, e, ErrorFactoryAdapter(16))
            }
        }
    }

    /**
     * Returns null on success and the exception message on DatabaseException; that message can
     * itself be null. Other exceptions propagate.
     */
    fun savePlayer(): String? {
        try {
            database.updatePlayer(player, resources)
        } catch (e: DatabaseException) {
            return e.message
        }
        return null
    }

    /**
     * player is read before the try, so an unassigned player throws instead of being logged.
     */
    fun updatePlayerIgnoreErrorsAsync(unit: Unit = Unit) {
        val db = database
        val currentPlayer = player
        try {
            db.playerDao().updatePlayer(currentPlayer)
        } catch (e: Exception) {
            AppLog.warning(
                TAG,
                "Error updating player. Update will be skipped.",
                e,
                ErrorFactoryAdapter(18)
            )
        }
    }

    /**
     * Runs before onCreate, so it reads AppState.player rather than the lateinit field. An empty
     * sessionToken falls back to the system locale. The method is final so subclasses cannot skip
     * the localized context.
     */
    final override fun attachBaseContext(base: Context) {
        if (AppState.player.sessionToken.isNullOrEmpty()) {
            super.attachBaseContext(ContextStyling.createLocalizedContext(base, AppState.systemLocale))
        } else {
            super.attachBaseContext(ContextStyling.createLocalizedContext(base, AppState.locale))
        }
    }

    /**
     * Runs only for configuration changes the activity handles itself. The ad view is destroyed
     * and removed, and a layout listener is added to the container.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        onAdRefresh()

        adView?.destroy()
        adContainer?.removeAllViews()

        adContainer?.addOnLayoutChangeListener(BaseLayoutListener(this, 2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this activity's lifecycle, so the dispatcher removes the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ObserverHolder(this))
    }

    /**
     * The ad view is torn down before super.onDestroy. The method is final so subclasses cannot
     * skip this.
     */
    final override fun onDestroy() {
        adView?.removeAllViews()
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Returns true only for the help action when a help panel is set. The call never reaches
     * super, so other items report unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                if (helpPanel != null) {
                    if (helpPanel!!.visibility == View.GONE) {
                        helpPanel!!.visibility = View.VISIBLE
                        val entry = helpEntry
                        if (entry != null) {
                            // Removing the entry means setHelpPanel will show this panel again on
                            // later screens.
                            player.customSymbols.remove(entry)
                        }
                        // The same LooperTaskRunner construction, with a different CallbackAdapter
                        // index, follows changes to player in setLanguage and checkDailyStreak.
                        LooperTaskRunner(CallbackAdapter(this, 3), EntityMapper(28)).execute(null)
                    } else {
                        // An already visible panel is only highlighted.
                        helpPanel!!.startHighlightAnimation()
                    }
                    // Both branches scroll to the top so the panel at the top is in view.
                    scrollView?.addOnLayoutChangeListener(BaseLayoutListener(this, 4))
                    scrollView?.smoothScrollTo(0, 0)
                    return true
                }
                return false
            }

            else -> return false
        }
    }

    /**
     * The ad is paused before super and resumed after super in onResume, mirroring the lifecycle
     * order.
     */
    final override fun onPause() {
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (AppState.ads.enabled) {
            requestConsent()
        }
    }

    /**
     * Clears the paint, path, font and bitmap caches when the system asks to trim memory,
     * unless only the UI has been hidden.
     */
    final override fun onTrimMemory(level: Int) {
        // Always call the superclass implementation
        super.onTrimMemory(level)

        // TRIM_MEMORY_UI_HIDDEN only means the UI went out of view, so the caches are kept.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Log.i("BaseActivity", "Trim memory request received. Level: $level")
            // These levels empty the caches completely
            val clear = level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                    || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                    || level == ComponentCallbacks2.TRIM_MEMORY_MODERATE
            try {
                val numPaints = DefaultPaintProvider.INSTANCE.getSize(clear) + SecondaryPaintProvider.getSize(clear)
                // A partial trim passes a cutoff ten minutes before now to the path cache; a full
                // clear passes null.
                val cutoff = if (clear) null else ClockMark.now().minusMinutes(10L)
                val paths = IconPathLoader.pathCache
                // The path cache is shared, so it is trimmed under its own lock. Paths from
                // SymbolCache are added to the count.
                val numPaths = synchronized(paths) { paths.trim(cutoff) } + SymbolCache.trimPaths(clear)
                val numFonts = FontLoader.getCachedCount(clear)
                val numBitmaps = SymbolCache.trimBitmaps(clear)

                Log.i("BaseActivity", "Cleared paint, path, font and bitmap caches.")
                AppLog.debug(TAG, "Paint objects deleted: $numPaints")
                AppLog.debug(TAG, "Symbol paths deleted: $numPaths")
                AppLog.debug(TAG, "Fonts deleted: $numFonts")
                AppLog.debug(TAG, "Symbol bitmaps deleted: $numBitmaps")
            } catch (e: Exception) {
                val errorMessage = "Error clearing paint, path, font or bitmap cache."
                AppLog.warning(
                    TAG,
                    errorMessage,
                    e,
                    ReferenceInvoker(14)
                )
            }
            // Memory info is logged whether or not trimming succeeded.
            AppLog.logMemoryInfo()
        }
    }

    /** Sets the application language  */
    fun setLanguage(language: String) {
        // sessionToken holds the chosen language, and attachBaseContext reads it. An empty
        // language selects AppState.systemLocale.
        player.sessionToken = language
        LooperTaskRunner(CallbackAdapter(this, 0), EntityMapper(28)).execute(null)
        if (language.isEmpty()) {
            AppState.locale = AppState.systemLocale
        } else {
            // AppState.locale must be set before recreate, because the recreated activity takes
            // its locale in attachBaseContext.
            AppState.locale = Locale(language)
        }
        // Recreating makes attachBaseContext run again with the new locale.
        recreate()
    }

    /**
     * Check and count a new "Daily Streak".
     */
    fun checkDailyStreak() {
        // Runs only while AppState.streakChecked is false; this method does not change that flag.
        val firstStreakCheck = AppState.streakChecked

        if (!firstStreakCheck) {
            // The streak may not be updated if the same user
            // has run the app several times in the same day.
            val truncatedCurrent = ClockMark.now().truncatedTo(ChronoUnit.DAYS)
            val truncatedLast = player.lastName.truncatedTo(ChronoUnit.DAYS)
            // Compares calendar days, not elapsed time. Example: last check at 23:50 and now 00:10
            // the next day counts as a new day. Any later day counts the same, however many days
            // passed.
            val differentDays = truncatedCurrent.compareTo(truncatedLast) > 0
            if (differentDays) {
                player.wins++
                player.level++
            }

            // Updated on every check, including checks on the same day.
            player.lastName = ClockMark.now()

            if (differentDays) {
                val countdown = CountdownDialog(window.context)
                countdown.showTimer = true
                countdown.step = if (differentDays) 1 else 0
                // The dialog total shows the level after this increment.
                countdown.total = player.level
                countdown.show()
                LooperTaskRunner(CallbackAdapter(this, 1), EntityMapper(28)).execute(null)
            }
        }
    }

    /**
     * The panel starts hidden when player.customSymbols already holds the entry, including a null
     * entry. It needs player to be assigned.
     */
    open fun setHelpPanel(panel: HelpPanel, entry: HelpTopic?) {
        this.helpPanel = panel
        this.helpEntry = entry
        panel.visibility = VisibilityUtils.goneIf(player.customSymbols.contains(entry))
        panel.closeListener = { FunctionReferenceAdapter(this, 0).invoke() }
    }

    /**
     * A null argument clears the field and adds no listeners.
     */
    fun setScrollView(scrollView: NestedScrollView?) {
        this.scrollView = scrollView
        scrollView?.setOnScrollChangeListener(BaseActivityCallbacks(this))
        scrollView?.addOnLayoutChangeListener(BaseLayoutListener(this, 0))
    }

    /**
     * Builds an indeterminate progress bar beside the message, shows it in a non-cancelable dialog
     * and returns that dialog. The caller must dismiss it, because neither back nor an outside tap
     * closes it.
     */
    fun showLoadingDialog(message: String): AlertDialog {
        val loadingLayout = LinearLayout(this)

        loadingLayout.orientation = LinearLayout.HORIZONTAL

        val padding =
            resources.getDimensionPixelSize(R.dimen.paddingAlertDialogMedium)
        loadingLayout.setPadding(padding, padding, padding, padding)
        loadingLayout.gravity = Gravity.CENTER

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER

        loadingLayout.layoutParams = layoutParams

        val loadingProgress = ProgressBar(this)

        loadingProgress.isIndeterminate = true
        loadingProgress.setPadding(
            0, 0, resources.getDimensionPixelSize(R.dimen.paddingMedium), 0
        )
        loadingProgress.layoutParams = layoutParams

        val loadingText = TextView(this)

        loadingText.text = message
        // getDimension already returns pixels, so the size is applied as PX to avoid scaling it
        // twice.
        loadingText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.textSizeDefault)
        )
        loadingText.layoutParams = layoutParams

        // Set text color according to the theme
        try {
            val textColorPrimary = TypedValue()
            this.theme.resolveAttribute(
                android.R.attr.textColorPrimary,
                textColorPrimary,
                true
            )

            val attributes =
                this.obtainStyledAttributes(
                    textColorPrimary.data,
                    intArrayOf(android.R.attr.textColorPrimary)
                )

            // Falls back to -1, which is opaque white as an ARGB int, when the attribute is
            // absent.
            val textColor =
                attributes.getColor(0, -1)
            // The TypedArray must be recycled once its color has been read.
            attributes.recycle()

            loadingText.setTextColor(textColor)
        } catch (e: Exception) {
            // Default text color will be used
            val errorMessage =
                "Error retrieving primary text color. Default text color will be used instead."
            AppLog.warning(TAG, errorMessage, e, ReferenceInvoker(0))
        }

        loadingLayout.addView(loadingProgress)
        loadingLayout.addView(loadingText)

        val alertBuilder = AlertDialog.Builder(this)

        alertBuilder.setCancelable(false)

        alertBuilder.setView(loadingLayout)

        val spinner = alertBuilder.create()

        // The window size below is adjusted after show().
        spinner.show()

        val window = spinner.window
        if (window != null) {
            // Set "Loading" dialog size
            val layoutParams2 = WindowManager.LayoutParams()
            layoutParams2.copyFrom(window.attributes)

            // WRAP_CONTENT lets the dialog shrink to the progress bar and text instead of the
            // default dialog width.
            layoutParams2.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams2.height = WindowManager.LayoutParams.WRAP_CONTENT

            window.attributes = layoutParams2
        }

        return spinner
    }

    companion object {
        /**
         * Tag for the AppLog and Log.w calls; the Log.i calls in onTrimMemory pass the same text
         * as a literal.
         */
        private const val TAG = "BaseActivity"
    }
}

/*
 * Holds process-wide mutable state in a Kotlin object, so every screen reads and writes the same
 * single instance. @JvmStatic exposes each property as a static accessor for Java callers. The ads
 * holder is created once, and its fields are read and written directly through @JvmField.
 */
package app.state

import app.data.game.Player
import app.world.World
import com.google.android.ump.ConsentInformation
import java.util.Locale

/**
 * The app's global state, shared by every screen: the loaded world data and the player with their
 * games, folders and symbols (LoadingActivity fills both), the locales, and the state of the ad and
 * consent services. The player's own settings (language, coins, closed help topics, options...)
 * stay on the Player.
 */
object AppState {
    /**
     * Starts as a new World, so readers never see null before data is loaded.
     */
    @JvmStatic
    var world: World = World()

    /**
     * Starts as a new Player with the defaults of its constructor until real data replaces it.
     */
    @JvmStatic
    var player: Player = Player()

    /** Set from the launch extra Testing. */
    @JvmStatic
    var testing = false

    /** A debug build shows no ads; this build is not one. */
    @JvmStatic
    var isDebug = false

    /** The locale the app is shown in: the player's language, or the system's. */
    @JvmStatic
    var locale: Locale = Locale.getDefault()

    /** The system's locale, followed while the player has chosen no language. */
    @JvmStatic
    var systemLocale: Locale = Locale.getDefault()

    /**
     * The AdsState instance itself never changes because this is a val; only its fields are
     * reassigned.
     */
    @JvmStatic
    val ads = AdsState()

    /** How many times each log message was reported, so repeats are reported only now and then. */
    @JvmStatic
    val messageCounter: MutableMap<String, Int> = HashMap()

    /** The daily streak is checked once per run of the app. */
    @JvmStatic
    var streakChecked = false

    @JvmStatic
    var openCvLoaded = false

    /** Nothing here sells or grants the premium version. */
    @JvmStatic
    val premium = false

    /** The ad and consent services: whether ads are shown, and the consent information. */
    class AdsState {
        /** Ads are shown: not a debug build, and the ad system could start. */
        @JvmField
        var enabled = false

        /** The ad system finished starting. */
        @JvmField
        var initialized = false

        /**
         * Null by default, so every reader has to handle the case where it is unset.
         */
        @JvmField
        var consent: ConsentInformation? = null

        /** The debug geography of consent requests (launch extra ConsentDebugGeography; 0 = none). */
        @JvmField
        var debugGeography = 0
    }
}

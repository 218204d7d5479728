/*
 * Drives the app from its launcher activity and checks what each main-menu job leaves on screen
 * and in the database. Tests start with AppRunner.run(), follow recorded intents with
 * AppRunner.start and AppRunner.settle, and read the stored player back through storedPlayer.
 */
package com.dalsalor.drawtheflag

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.data.game.HelpTopic
import app.privacy.PrivacyFrameView
import app.privacy.PrivacyPolicyView
import app.state.AppState
import com.dalsalor.drawtheflag.activity.AboutActivity
import com.dalsalor.drawtheflag.activity.LoadingActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import darkmode.CodecTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** The start and the main menu's jobs, run from the launcher as a user would. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val res = RuntimeEnvironment.getApplication().resources

    @After
    fun closeDatabase() {
        // Closing and nulling the shared instance after every test keeps a later test from reusing
        // this test's open database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * The cast fails the test with a ClassCastException if the start settles anywhere but the main
     * menu.
     */
    private fun menu() = AppRunner.run().get() as MainMenuActivity

    /** The player as the database holds it now. */
    private fun storedPlayer() =
        Executors.newSingleThreadExecutor().submit<app.data.game.Player> { AppDatabase.instance!!.loadOrCreatePlayer(res) }.get()

    /**
     * Depth-first search below the receiver, which is never checked itself. Each child is tested
     * against type first, and only a non-matching child is searched into, before its next sibling.
     * Returns null when nothing matches.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): T? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.find(type) }

    @Test
    fun startReachesMainMenuWithWorldAndPlayer() {
        val menu = menu()
        assertTrue(AppState.world.hasMaps())
        assertTrue(AppState.player.hasId())
        // With nothing chosen yet, the start turns night mode off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(View.VISIBLE, menu.binding.playGameButton.visibility)
    }

    @Test
    fun darkModeChoiceIsSavedAndApplied() {
        val start = AppRunner.run()
        (start.get() as MainMenuActivity).binding.darkModeButton.setSelection(1)
        // After this, the test reads global night mode and the database, not the menu activity
        // held before the change.
        AppRunner.settle(start)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(CodecTable.ENABLED, storedPlayer().darkMode)
        // A second start in the same test must bring the stored choice back.
        AppRunner.run()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageChoiceIsSavedAndRenamesTheWorld() {
        val menu = menu()
        shadowOf(menu).clickMenuItem(R.id.selectLanguageButton)
        // The menu item only records an intent; start and settle open that screen and return its
        // controller.
        val language = AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity))
        val list = language.get().findViewById<RecyclerView>(R.id.languageList)
        // Row 1 is Spanish.
        (list.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).find(RadioButton::class.java)!!.performClick()
        AppRunner.settle(language)
        // The chosen language code lands in the player's sessionToken.
        assertEquals("es", storedPlayer().sessionToken)
        // Territory 101's page name is now in Spanish; single also checks that exactly one page
        // across all maps has that id.
        assertEquals("Francia", AppState.world.maps.flatMap { it.pages }.single { it.id == 101L }.name)
    }

    @Test
    fun closedHelpPanelStaysClosed() {
        val start = AppRunner.run()
        (start.get() as MainMenuActivity).binding.helpPanel.binding.btnClose.performClick()
        AppRunner.settle(start)
        // Closing the panel records the menu's help topic in the player's customSymbols, and the
        // next start reads it to keep the panel gone.
        assertTrue(HelpTopic.MAIN_MENU_ACTIVITY in storedPlayer().customSymbols)
        assertEquals(View.GONE, menu().binding.helpPanel.visibility)
    }

    @Test
    fun aboutPagesOpen() {
        val menu = menu()
        menu.binding.playGameButton.performClick()
        menu.binding.howToHelpUsButton.performClick()
        // Tapping play, then the help-us button, makes the menu record the about screen's intent,
        // which is opened here.
        val about = AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity)).get() as AboutActivity
        val pager = about.findViewById<ViewPager2>(R.id.pager)
        // Each page is selected without smooth scrolling and the looper is idled, so ViewPager2's
        // inner RecyclerView (its child 0) has laid that page out before its holder is read.
        val pages = (0 until pager.adapter!!.itemCount).map { page ->
            pager.setCurrentItem(page, false)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView
        }
        assertTrue(pages[0] is PrivacyFrameView && pages[2] is PrivacyPolicyView)
        // The privacy page shows its HTML asset.
        val privacy = shadowOf((pages[2] as ViewGroup).find(WebView::class.java)!!).lastLoadData
        assertEquals("text/html", privacy.mimeType)
        assertTrue(privacy.data.contains("<h2>Privacy policy</h2>"))
    }

    /**
     * The w891dp-h411dp qualifier gives a wide, short screen, where the language list must still
     * hold and reach every entry.
     */
    @Test
    @Config(qualifiers = "w891dp-h411dp")
    fun wideShortScreenChoosesTheLanguageOnItsOwnScreenWithEveryLanguage() {
        val menu = menu()
        shadowOf(menu).clickMenuItem(R.id.selectLanguageButton)
        val language = AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity))
        val list = language.get().findViewById<RecyclerView>(R.id.languageList)
        assertEquals(9, list.adapter!!.itemCount)
        list.scrollToPosition(8)
        // A non-null holder at position 8 after scrolling and idling means the last of the nine
        // rows was really bound.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(list.findViewHolderForAdapterPosition(8) != null)
    }

    @Test
    fun startFailureShowsMessageAndFinishes() {
        // The database can't be opened: a folder stands where its file goes.
        RuntimeEnvironment.getApplication().getDatabasePath("draw_the_flag_database.db").mkdirs()
        // With the database unopenable, the start never leaves LoadingActivity: it is finishing,
        // and its toast carries the suggestion text.
        val loading = AppRunner.run().get()
        assertTrue(loading is LoadingActivity && loading.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(res.getString(R.string.message_suggestion)))
    }
}

/*
 * Loads the world from the app's real resources under Robolectric and checks that maps,
 * territories and flag items are linked and named. A copy of the resources that can't resolve one
 * name key checks the loader's error message. A Spanish configuration checks that localizing
 * renames the loaded world in place.
 */
package app.storage

import android.content.res.Resources
import app.design.FlagPattern
import app.design.LineThickness
import com.dalsalor.drawtheflag.R
import errors.WorldLoadException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The world data as the loading screen reads it, from the app's own resources. */
@RunWith(RobolectricTestRunner::class)
class WorldLoaderTest {
    private val res = RuntimeEnvironment.getApplication().resources

    @Test
    fun loadsLinkedNamedWorld() {
        val world = loadWorld(res)
        val territories = world.maps.flatMap { it.pages }
        assertTrue(world.hasMaps())
        // Every page must point back to the very map that holds it.
        world.maps.forEach { map -> map.pages.forEach { assertSame(map, it.map) } }
        val faroe = territories.single { it.id == 105L }
        assertEquals("Faroe Islands", faroe.name)
        // The check is for the same instance, not an equal copy, so parent links join the loaded
        // objects themselves.
        assertSame(territories.single { it.id == 104L }, faroe.parent)
        assertEquals("Europe", world.maps.single { it.alias == "map_europe" }.name)
        val crosses = territories.flatMap { it.items }
            .filter { it.frontShape == FlagPattern.CROSS_ON_SQUARE || it.frontShape == FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE }
        assertTrue(crosses.isNotEmpty())
        crosses.forEach { assertEquals(LineThickness.MEDIUM, it.frontShapeBorderThickness) }
    }

    @Test
    fun missingNameKeyFailsWithItsMessage() {
        // The app's resources, except that the name of territory 101 (France) can't be found.
        @Suppress("DEPRECATION")
        val withoutFrance = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            // Zero is what getIdentifier returns for a name it can't find.
            override fun getIdentifier(name: String, defType: String?, defPackage: String?) =
                if (name == "territory_france") 0 else res.getIdentifier(name, defType, defPackage)
        }
        try {
            loadWorld(withoutFrance)
            fail("loaded a world with a missing territory name")
        } catch (e: WorldLoadException) {
            // The message must equal the app string behind that id, formatted with territory 101.
            assertEquals(res.getString(2131951891, 101L), e.message)
        }
    }

    @Test
    @Config(qualifiers = "en")
    fun localizeWorldSwitchesNames() {
        val world = loadWorld(res)
        // A copy of the configuration is used, so res itself stays in English.
        val spanish = RuntimeEnvironment.getApplication().createConfigurationContext(
            android.content.res.Configuration(res.configuration).apply { setLocale(java.util.Locale("es")) }).resources
        // The same world object is read afterwards, so localizing changes its names in place.
        localizeWorld(world, spanish, "test")
        val territories = world.maps.flatMap { it.pages }
        assertEquals("Francia", territories.single { it.id == 101L }.name)
        assertEquals("Europa", world.maps.single { it.alias == "map_europe" }.name)
    }
}

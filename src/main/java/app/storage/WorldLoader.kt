/*
 * Reads the world model from a raw XML resource and prepares it for use. loadWorld deserializes it
 * with a Persister whose RegistryMatcher binds each design enum, MapSet and String to an
 * EnumTransform. It then sets fixed border thicknesses, links each territory to its map and owner,
 * and fills in localized names and genders. Finally it takes the first configured locale. A
 * missing name aborts the load, while a missing or bad gender falls back to NONE. localizeWorld
 * repeats the name, gender and locale steps on an existing world, but only logs on failure and
 * keeps the old values.
 */
package app.storage

import errors.WorldLoadException
import app.world.World
import app.world.Gender
import app.world.MapSet
import app.world.ItemAttributes
import app.world.Territory
import app.design.MainDesign
import app.design.DivisionType
import app.design.SplitRatio
import app.design.FlagPattern
import app.design.PatternStyle
import app.design.Emblem
import app.design.Anchor
import app.design.PaletteColor
import app.design.LineThickness
import androidx.core.os.ConfigurationCompat
import app.log.AppLog
import app.util.EnumParser
import android.content.res.Resources
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import java.io.InputStream
import java.util.ArrayList
import java.util.Locale

/**
 * Only loadWorld logs under this tag; localizeWorld logs under the tag its caller passes in.
 */
private const val TAG = "WorldLoader"

/*Methods for reading the world data file from an XML stream*/

fun loadWorld(resources: Resources): World {
    val none = Gender.NONE
    // Any exception from opening or parsing the resource is logged and rethrown as a
    // WorldLoadException with a localized message; use closes the stream on both paths.
    val world: World = try {
        val inputStream: InputStream = resources.openRawResource(2131886138)
        inputStream.use { readWorld(it) }
    } catch (e: Exception) {
        AppLog.error(TAG, "Error loading world data.", e, ErrorFactoryAdapter(27))
        throw WorldLoadException(resources.getString(2131951812))
    }

    // The cross patterns CROSS_ON_SQUARE and DOUBLE_CROSS_ON_BIG_RECTANGLE
    // always get the medium thickness.
    for (map in world.maps) {
        for (territory in map.pages) {
            for (division in territory.items) {
                val pattern = division.frontShape
                // Only the front shape is checked; every other division keeps the thickness parsed
                // from XML.
                if (pattern == FlagPattern.CROSS_ON_SQUARE || pattern == FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE) {
                    division.frontShapeBorderThickness = LineThickness.MEDIUM
                }
            }
        }
    }

    // Each territory only holds ids of its map and its owner in the XML file,
    // so the references are linked here.
    for (map in world.maps) {
        for (territory in map.pages) {
            // The map back-reference is set for every territory, including those without an owner.
            territory.map = map
            // and now we get the owner of each territory...
            val ownerId: Long? = territory.pbId
            // An owner id of null or 0 means no owner, and the territory's parent is then left as
            // deserialized.
            if (ownerId != null && ownerId.toLong() != 0L) {
                // The territory's own map is searched first, so an owner found there wins over any
                // same-id territory in other maps of the group.
                var owner = map.findPage(ownerId)
                if (owner == null) {
                    // The owner is not in this map: search all maps of the same group
                    val possibleParents: MutableList<ItemAttributes> = ArrayList()
                    for (mapTemp in world.maps) {
                        // Maps are grouped by identity of their mapSet object; the current map
                        // matches itself and is searched a second time.
                        if (mapTemp.mapSet === map.mapSet) {
                            possibleParents.add(mapTemp)
                        }
                    }
                    val tempList: MutableList<Territory> = ArrayList()
                    for (mapTemp in possibleParents) {
                        tempList.addAll(mapTemp.pages)
                    }
                    // The first territory with the owner id wins, in the order of world.maps. If
                    // none matches, the owner becomes null.
                    for (tempTerritory in tempList) {
                        if (tempTerritory.id == ownerId) {
                            owner = tempTerritory
                            break
                        }
                    }
                }
                // Parent may be set to null here when no map of the group holds the owner id.
                territory.parent = owner
            }
        }
    }
    // Names use map.alias and territory.title as resource names; a single missing name aborts the
    // whole load with a WorldLoadException carrying the numeric id.
    for (map in world.maps) {
        val mapId = map.alias
        try {
            val name = EnumParser.getStringByName(resources, mapId)
            map.name = name
        } catch (e: Resources.NotFoundException) {
            AppLog.error(
                TAG, "Error getting name of map id=" + map.id + " (" + map.alias + ").",
                e, ErrorFactoryAdapter(21)
            )
            throw WorldLoadException(resources.getString(2131951835, map.id))
        }
        for (territory in map.pages) {
            val territoryId = territory.title
            try {
                val name = EnumParser.getStringByName(resources, territoryId)
                territory.name = name
            } catch (e: Resources.NotFoundException) {
                AppLog.error(
                    TAG, "Error getting name of territory id=" + territory.id + " ("
                            + territory.title + ").", e,
                    ErrorFactoryAdapter(22)
                )
                throw WorldLoadException(resources.getString(2131951891, territory.id))
            }
        }
    }
    for (map in world.maps) {
        try {
            // The gender is read as an integer resource under the same name as the map's string,
            // then converted by Gender.fromValue.
            val nameKey = EnumParser.getIntegerByName(resources, map.alias)
            map.gender = Gender.fromValue(nameKey)
        } catch (iae: IllegalArgumentException) {
            AppLog.warning(
                TAG, "Error getting gender of map id=" + map.id + " (" + map.alias
                        + "). Map gender will be set to default 'NONE'.", iae, ErrorFactoryAdapter(23)
            )
            map.gender = none
        } catch (e: Resources.NotFoundException) {
            AppLog.warning(
                TAG, "Error getting gender of map id=" + map.id + " (" + map.alias
                        + "). Map gender will be set to default 'NONE'.", e, ErrorFactoryAdapter(24)
            )
            map.gender = none
        }
        for (territory in map.pages) {
            try {
                val nameKey = EnumParser.getIntegerByName(resources, territory.title)
                territory.gender = Gender.fromValue(nameKey)
            } catch (iae: IllegalArgumentException) {
                AppLog.warning(
                    TAG, "Error getting gender of territory id=" + territory.id + " ("
                            + territory.title + "). Territory gender will be set to default 'NONE'.",
                    iae, ErrorFactoryAdapter(25)
                )
                territory.gender = none
            } catch (e: Resources.NotFoundException) {
                AppLog.warning(
                    TAG, "Error getting gender of territory id=" + territory.id + " ("
                            + territory.title + "). Territory gender will be set to default 'NONE'.",
                    e, ErrorFactoryAdapter(26)
                )
                territory.gender = none
            }
        }
    }
    // Only the first locale of the configuration is used; if the list is empty, world.locale keeps
    // its deserialized value.
    val locales = ConfigurationCompat.getLocales(resources.configuration)
    if (!locales.isEmpty) {
        var locale = locales[0] // Get first element
        if (locale == null) locale = Locale.getDefault() // fall back to the default locale
        world.locale = locale
    }
    return world
}

/*Updates the names and genders of all maps and territories of the world from the given
resources, keeping the old values where a resource is missing*/

fun localizeWorld(world: World, resources: Resources, tag: String) {
    // The maps are walked twice, first for names and then for genders, so a failure in one pass
    // doesn't skip the other.
    for (map in world.maps) {
        val mapId = map.alias
        try {
            val name = EnumParser.getStringByName(resources, mapId)
            map.name = name
        } catch (e: Resources.NotFoundException) {
            AppLog.warning(
                tag, "Error getting name of map id=" + map.id + " ("
                        + map.alias + "). Map name won't be translated.", e, ErrorFactoryAdapter(28)
            )
        }
        for (territory in map.pages) {
            val territoryId = territory.title
            try {
                val name = EnumParser.getStringByName(resources, territoryId)
                territory.name = name
            } catch (e: Resources.NotFoundException) {
                AppLog.warning(
                    tag, "Error getting name of territory id=" + territory.id
                            + " (" + territory.title + "). Territory name won't be translated.", e,
                    ErrorFactoryAdapter(29)
                )
            }
        }
    }
    for (map in world.maps) {
        try {
            // On failure the map's gender is left unchanged, not reset to NONE as loadWorld does.
            val nameKey = EnumParser.getIntegerByName(resources, map.alias)
            map.gender = Gender.fromValue(nameKey)
        } catch (iae: IllegalArgumentException) {
            AppLog.warning(
                tag, "Error getting gender of map id=" + map.id + " ("
                        + map.alias + "). Map gender won't be updated.", iae, ExceptionCreator(0)
            )
        } catch (e: Resources.NotFoundException) {
            AppLog.warning(
                tag, "Error getting gender of map id=" + map.id + " ("
                        + map.alias + "). Map gender won't be updated.", e, ExceptionCreator(1)
            )
        }
        for (territory in map.pages) {
            try {
                val nameKey = EnumParser.getIntegerByName(resources, territory.title)
                territory.gender = Gender.fromValue(nameKey)
            } catch (iae: IllegalArgumentException) {
                AppLog.warning(
                    tag, "Error getting gender of territory id=" + territory.id + " ("
                            + territory.title + "). Territory gender won't be updated.", iae,
                    ExceptionCreator(2)
                )
            } catch (e: Resources.NotFoundException) {
                AppLog.warning(
                    tag, "Error getting gender of territory id=" + territory.id + " ("
                            + territory.title + "). Territory gender won't be updated.", e,
                    ExceptionCreator(3)
                )
            }
        }
    }
    // Same locale rule as in loadWorld: the first entry, the default locale if that entry is null,
    // and no change if the list is empty.
    val locales = ConfigurationCompat.getLocales(resources.configuration)
    if (!locales.isEmpty) {
        var locale = locales[0] // Get first element
        if (locale == null) locale = Locale.getDefault() // fall back to the default locale
        world.locale = locale
    }
}

/*Deserializes the world from the given XML stream*/
private fun readWorld(stream: InputStream): World {
    // A fresh serializer is built for each read; nothing is cached between calls.
    val serializer = getSerializerInstance()
    return serializer.read(World::class.java, stream)
}

private fun getSerializerInstance(): Persister {
    // Each type, String included, is bound to its own EnumTransform, so every attribute of these
    // types read by the Persister goes through that transform.
    val matcher = RegistryMatcher()
    matcher.bind(MainDesign::class.java, EnumTransform(5))
    matcher.bind(DivisionType::class.java, EnumTransform(8))
    matcher.bind(SplitRatio::class.java, EnumTransform(7))
    matcher.bind(FlagPattern::class.java, EnumTransform(2))
    matcher.bind(PatternStyle::class.java, EnumTransform(0))
    matcher.bind(Emblem::class.java, EnumTransform(9))
    matcher.bind(Anchor::class.java, EnumTransform(4))
    matcher.bind(PaletteColor::class.java, EnumTransform(3))
    matcher.bind(MapSet::class.java, EnumTransform(6))
    matcher.bind(String::class.java, EnumTransform(1))
    return Persister(matcher)
}

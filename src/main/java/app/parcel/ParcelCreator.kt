/*
 * Rebuilds the app's game, player, folder, symbol and flag-design models from an Android Parcel,
 * choosing the model by the integer id given to the creator. createFromParcel hands the parcel to
 * read, which reads fields inline in a fixed sequence, passes the parcel to a constructor, or
 * calls the model's readFromParcel. Nested models come through other creators such as Game.CREATOR
 * and PreviousFlag.CREATOR, or through readParcelable, so reading a Player also reads its Games,
 * and each Game reads its PreviousFlags and CustomFlag. newArray maps the same ids to typed
 * arrays, and an unknown id throws IllegalArgumentException in both.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.data.game.BehaviorFlags
import app.data.game.ClockMark
import app.data.game.CustomFlag
import app.data.game.CustomSymbol
import app.data.game.CustomText
import app.data.game.Folder
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.HintType
import app.data.game.ImageQuality
import app.data.game.MapSetViewMode
import app.data.game.Player
import app.data.game.PreviousFlag
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.design.FlagDesign
import app.design.Symbol
import app.design.TextElement
import app.world.MapSet
import darkmode.CodecTable
import flags.model.FlagValueResolver

/**
 * One creator serves the app's parcelable models, chosen by id. Each id in createFromParcel must
 * build the type that newArray gives for the same id.
 */
class ParcelCreator<T>(val id: Int) : Parcelable.Creator<T> {

	/**
	 * The cast is unchecked because T is erased, so a creator whose T does not match its id fails
	 * with ClassCastException where the caller uses the result, not here.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun createFromParcel(parcel: Parcel?): T = read(parcel) as T

	/**
	 * A null parcel skips the inline reads of ids 16, 14, 13 and 11, so their fields keep
	 * constructor defaults, except customFlag and flag, which are set to null. Ids 15 and 12 pass
	 * the null on to the constructor, and the rest pass it to readFromParcel.
	 */
	private fun read(parcel: Parcel?): Any {
		// Parcel has no field names or tags, so each branch must read values in exactly the order
		// the matching writer wrote them. One value read out of order shifts every later read.
		when (id)
		{
			16 -> return UploadedSymbol().apply {
				if (parcel != null) {
					id = parcel.readLong()
					playerId = parcel.readLong()
					// A null name or filename becomes an empty string, so these fields hold no
					// null after a read.
					name = parcel.readString() ?: ""
					originalFilename = parcel.readString() ?: ""
					filename = parcel.readString() ?: ""
					// A null string leaves the time from the constructor in place. Otherwise the
					// string is parsed as an ISO date-time into a ClockMark.
					parcel.readString()?.let { creationDate = ClockMark.parse(it) }
					parcel.readString()?.let { modificationDate = ClockMark.parse(it) }
					customOrder = parcel.readInt()
					// The int carries three states: 0 is false, 1 is true, and any other value,
					// such as -1, gives null.
					hasTransparency = when (parcel.readInt()) {
						0 -> false
						1 -> true
						else -> null
					}
					folderId = parcel.readLong()
					// Any nonzero int counts as deleted, not only 1.
					deleted = parcel.readInt() != 0
				}
			}
			15 -> return SymbolFolder(parcel)
			14 -> return PreviousFlag().apply {
				if (parcel != null) id = parcel.readLong()
				if (parcel != null) gameId = parcel.readLong()
				if (parcel != null) customFlagId = parcel.readLong()
				// Reads a nested CustomFlag with that class's class loader.
				customFlag = parcel?.readParcelable(CustomFlag::class.java.classLoader)
				if (parcel != null) tryNumber = parcel.readInt()
			}
			13 -> return Player().apply {
				if (parcel != null) id = parcel.readLong()
				parcel?.readString()?.let { firstName = ClockMark.parse(it) }
				parcel?.readString()?.let { lastName = ClockMark.parse(it) }
				// readTypedList fills the existing games list through Game.CREATOR, appending to
				// whatever the list already holds.
				parcel?.readTypedList(games, Game.CREATOR)
				if (parcel != null) level = parcel.readInt()
				// createIntArray reads a length and then that many ints, and a null array adds
				// nothing.
				parcel?.createIntArray()?.forEach { customSymbols.add(HelpTopic.fromId(it)) }
				if (parcel != null) wins = parcel.readInt()
				if (parcel != null) losses = parcel.readInt()
				if (parcel != null) draws = parcel.readInt()
				parcel?.readString()?.let { darkMode = CodecTable.fromKey(it) }
				parcel?.readString()?.let { version = it }
				parcel?.readString()?.let { sessionToken = it }

				if (parcel != null)
				{
					// The low 16 bits hold the id, the bit above them a flag
					val rankId: Int = parcel.readInt()
					// Example: 0x10005 gives id 5 and quality 0x10000, so ImageQuality(5, true),
					// while 0x20003 gives quality 0x20000 and throws. A negative rankId keeps its
					// sign under %, so -1 gives id -1, quality 0 and ImageQuality(-1, false).
					val id: Int = rankId % 0x10000

					val quality: Int = rankId - id
					val rankInfo: ImageQuality = when (quality)
					{
						0 -> ImageQuality(id, false)
						0x10000 -> ImageQuality(id, true)
						else -> throw IllegalArgumentException("Invalid image quality with id $rankId.")
					}
					this.rankInfo = rankInfo
				}
				parcel?.createIntArray()?.forEach { rankIds.add(it) }

				parcel?.createIntArray()?.forEach { customNodes.add(MapSet.fromId(it)) }
				parcel?.readTypedList(customTexts, GameFolder.CREATOR)
				parcel?.readTypedList(folders, UploadedSymbol.CREATOR)
				parcel?.readTypedList(customFolders, SymbolFolder.CREATOR)
				// Each bit only turns a setting on. Clear bits keep the BehaviorFlags default.
				// Example: 0x21 sets showGuessedTerritoriesOnly and bit5.
				if (parcel != null) settings = parcel.readInt().let {
					// A new BehaviorFlags is built on every read, and bits above 0x20 are ignored.
					BehaviorFlags().apply {
						if (it.and(1) != 0) showGuessedTerritoriesOnly = true
						if (it.and(2) != 0) countDependencies = true
						if (it.and(4) != 0) flagExpanded = true
						if (it.and(8) != 0) expanded = true
						if (it.and(0x10) != 0) beginning = true
						if (it.and(0x20) != 0) bit5 = true
					}
				}
				parcel?.createIntArray()?.forEach { achievements.add(FlagValueResolver.flagItemFromId(it)) }
				if (parcel != null) createdAt = parcel.readLong()
				if (parcel != null) updatedAt = parcel.readLong()
				parcel?.readString()?.let { mapSetViewMode = MapSetViewMode.fromKey(it) }
				// Favorite and hidden ids are raw longs, appended in parcel order.
				parcel?.createLongArray()?.forEach { favoriteIds.add(it) }
				parcel?.createLongArray()?.forEach { hiddenIds.add(it) }
			}
			12 -> return GameFolder(parcel)
			11 -> return Game().apply {
				if (parcel != null) id = parcel.readLong()
				if (parcel != null) seed = parcel.readLong()
				if (parcel != null) type = GameType.fromId(parcel.readInt())
				if (parcel != null) createdAt = parcel.readLong()
				if (parcel != null) territoryId = parcel.readLong()
				// Unlike the Player fields, solution and guess are parsed with Game.stringCodec.
				parcel?.readString()?.let { solution = ClockMark.parse(it, Game.stringCodec) }
				parcel?.readString()?.let { guess = ClockMark.parse(it, Game.stringCodec) }
				if (parcel != null) tries = parcel.readInt()
				if (parcel != null) moves = parcel.readLong()
				flag = parcel?.readParcelable(CustomFlag::class.java.classLoader)
				parcel?.createIntArray()?.forEach { hints.add(HintType.fromId(it)) }
				parcel?.createIntArray()?.forEach { solvedHints.add(HintType.fromId(it)) }
				parcel?.readTypedList(steps, PreviousFlag.CREATOR)
				parcel?.createIntArray()?.forEach { activeCategories.add(FlagValueResolver.flagItemFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongMainDesigns.add(FlagValueResolver.mainDesignFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongStripeTypes.add(FlagValueResolver.stripesTypeFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongStripeCounts.add(it) }
				parcel?.createIntArray()?.forEach { wrongProportions.add(FlagValueResolver.stripesProportionFromId(it)) }
				// Pairs are written as a count followed by two ints per pair. Kotlin evaluates
				// Pair's arguments left to right, so the first int becomes the pair's first part
				// and the second is looked up as a color. Example: 2, 0, 7, 1, 3 gives (0, color
				// 7) and (1, color 3). A null parcel gives a count of 0 and adds nothing.
				repeat(parcel?.readInt() ?: 0) {
					wrongStripeColors.add(Pair(parcel?.readInt() ?: 0, FlagValueResolver.colorFromId(parcel?.readInt() ?: 0)))
				}
				parcel?.createIntArray()?.forEach { wrongStripesBorderColors.add(FlagValueResolver.colorFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapes.add(FlagValueResolver.frontShapeFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapeColors.add(FlagValueResolver.colorFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapeBorderColors.add(FlagValueResolver.colorFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapes.add(FlagValueResolver.backShapeFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapeColors.add(FlagValueResolver.colorFromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapeBorderColors.add(FlagValueResolver.colorFromId(it)) }
				repeat(parcel?.readInt() ?: 0) {
					// This uses the same count-then-pairs layout, with the second int resolved as
					// a symbol type.
					wrongSymbols.add(Pair(parcel?.readInt() ?: 0, FlagValueResolver.symbolTypeFromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					// Here the second int of each pair is resolved as a position.
					wrongSymbolPositions.add(Pair(parcel?.readInt() ?: 0, FlagValueResolver.positionFromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbolColors.add(Pair(parcel?.readInt() ?: 0, FlagValueResolver.colorFromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbolBorderColors.add(Pair(parcel?.readInt() ?: 0, FlagValueResolver.colorFromId(parcel?.readInt() ?: 0)))
				}
				// A null name keeps the constructor's value.
				parcel?.readString()?.let { name = it }
				if (parcel != null) order = parcel.readInt()
				if (parcel != null) mapSetIndex = parcel.readInt()
				if (parcel != null) startedAt = parcel.readLong()
				if (parcel != null) lastPlayedAt = parcel.readLong()
			}
			// Folder is built from fixed constructor values and then handed the parcel through its
			// own readFromParcel.
			10 -> return Folder(0, 0L, null).apply {
				readFromParcel(parcel)
			}
			9 -> return CustomText().apply {
				readFromParcel(parcel)
			}
			8 -> return CustomSymbol().apply {
				readFromParcel(parcel)
			}
			7 -> return CustomFlag().apply {
				readFromParcel(parcel)
			}
			6 -> return TextElement().apply {
				readFromParcel(parcel)
			}
			5 -> return Symbol().apply {
				readFromParcel(parcel)
			}
			4 -> return FlagDesign().apply {
				readFromParcel(parcel)
			}
			else -> throw IllegalArgumentException("No parcelable type with id $id.")
		}
	}

	/**
	 * The array's element type follows the same id mapping as createFromParcel.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun newArray(size: Int): Array<T?> {
		// Each branch must name the same class that read builds for that id, or storing a read
		// object in the returned array fails with ArrayStoreException.
		return when (id)
		{
			16 -> arrayOfNulls<UploadedSymbol>(size)
			15 -> arrayOfNulls<SymbolFolder>(size)
			14 -> arrayOfNulls<PreviousFlag>(size)
			13 -> arrayOfNulls<Player>(size)
			12 -> arrayOfNulls<GameFolder>(size)
			11 -> arrayOfNulls<Game>(size)
			10 -> arrayOfNulls<Folder>(size)
			9 -> arrayOfNulls<CustomText>(size)
			8 -> arrayOfNulls<CustomSymbol>(size)
			7 -> arrayOfNulls<CustomFlag>(size)
			6 -> arrayOfNulls<TextElement>(size)
			5 -> arrayOfNulls<Symbol>(size)
			4 -> arrayOfNulls<FlagDesign>(size)
			else -> throw IllegalArgumentException("No parcelable type with id $id.")
		} as Array<T?>
	}
}

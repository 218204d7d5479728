package app.parcel

import common.ResourceRef
import app.design.Anchor
import design.BackShape
import app.design.FlagDesign
import design.FrontShape
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SplitRatio
import app.design.Symbol
import design.SymbolCategory
import design.SymbolType
import app.design.TextElement
import extensions.readParcelableOf
import geometry.PointPair
import geometry.RectBounds
import mapsets.MapSet
import app.data.game.BehaviorFlags
import app.data.game.CustomFlag
import app.data.game.CustomSymbol
import app.data.game.CustomText
import app.data.game.Folder
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.HintType
import model.ImageQuality
import app.data.game.MapSetViewMode
import app.data.game.Player
import app.data.game.PreviousFlag
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import parceling.ActivityUtils
import serializers.TypedSerializer
import signin.IntentResult
import signin.ParcelBundle
import signin.TaggedList
import theme.DarkMode
import time.ClockMark
import tuples.IndexedValue
import ui.ParcelItem
import views.ParcelHolder
import widgets.ParcelRecord

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.A_2
import androidx.fragment.app.E_2
import androidx.fragment.app.H_2
import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.w_2

import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * One creator serves many types, chosen by id. Each id in createFromParcel must build the type
 * that newArray gives for the same id. Any id not listed falls through to MethodInvocation.
 */
class ParcelCreator(val id: Int) : Parcelable.Creator<Any> {

	override fun createFromParcel(parcel: Parcel?): Any {
		when (id)
		{
			28 ->
			{
				// Fields are tagged. readHeader returns the end offset of the object. Each field
				// starts with a header int and can come in any order. Unknown fields are skipped,
				// so data written with extra fields still reads.
				val end = ActivityUtils.readHeader(parcel!!)

				var int = 0
				var arrayList: ArrayList<MethodInvocation>? = null

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					// Only the low 16 bits of the header choose the field. The upper bits go on to
					// the ActivityUtils helpers, which use them to find the field size.
					val character = header.toChar()
					if (character != '\u0001')
					{
						if (character != '\u0002')
						{
							ActivityUtils.skipField(header, parcel)
						} else
						{
							// The size covers only the payload, so i + size is where the next
							// field's header starts.
							val size = ActivityUtils.readSize(header, parcel)
							val i = parcel.dataPosition()

							// An empty field clears the list read so far
							if (size == 0) {
								arrayList = null
								continue
							}
							arrayList = parcel.createTypedArrayList(MethodInvocation.CREATOR)
							// This jumps to the end of the field whatever createTypedArrayList
							// consumed, so the next header is read from the right place.
							parcel.setDataPosition(i + size)
						}
					} else int = ActivityUtils.readInt(header, parcel)
				}
				// Checks that reading stopped exactly at the end offset from readHeader, so a
				// field that overran its bounds is not silently accepted.
				ActivityUtils.ensureAtEnd(end, parcel)
				return TelemetryData(int, arrayList)
			}

			27 -> return H_2(parcel)
			26 -> return E_2(parcel)
			25 -> return A_2(parcel)
			24 -> return androidx.fragment.app.b_2(parcel)
			// Order is intent sender, fill-in intent, then two ints. The intent sender must be
			// present, or the !! throws.
			23 -> return IntentSenderRequest(
				parcel!!.readParcelable(IntentSender::class.java.classLoader)!!,
				parcel.readParcelable(Intent::class.java.classLoader),
				parcel.readInt(),
				parcel.readInt()
			)
			22 -> return ActivityResult(parcel)
			21 -> return RectBounds().apply {
				left = parcel!!.readDouble()
				top = parcel.readDouble()
				right = parcel.readDouble()
				bottom = parcel.readDouble()
			}
			20 -> return PointPair().apply {
				first = parcel!!.readDouble()
				second = parcel.readDouble()
			}
			19 -> return ParcelRecord(parcel)
			18 -> return ParcelHolder(parcel)
			17 -> return ParcelItem(parcel)
			// The constructor arguments are only placeholders. With a null parcel they stay, so
			// createdAt is the current time, not a stored one.
			16 -> return UploadedSymbol(0, 0L, "", "", "", ClockMark.now(), 0L, null).apply {
				if (parcel != null) {
					id = parcel.readLong()
					parentId = parcel.readLong()
					name = parcel.readString() ?: ""
					path = parcel.readString() ?: ""
					type = parcel.readString() ?: ""
					// A null string leaves the time from the constructor in place. Otherwise the
					// string is decoded as JSON into a ClockMark.
					parcel.readString()?.let { createdAt = UploadedSymbol.json.decode(TypedSerializer(2), it) as ClockMark }
					parcel.readString()?.let { updatedAt = UploadedSymbol.json.decode(TypedSerializer(2), it) as ClockMark }
					order = parcel.readInt()
					// Three states in one int: 0 is false, 1 is true, any other value is null.
					flipRTL = when (parcel.readInt()) {
						0 -> false
						1 -> true
						else -> null
					}
					registrationTime = parcel.readLong()
					// Any nonzero value counts as true.
					visible = parcel.readInt() != 0
				}
			}
			15 -> return SymbolFolder(parcel)
			14 -> return PreviousFlag().apply {
				if (parcel != null) id = parcel.readLong()
				if (parcel != null) gameId = parcel.readLong()
				if (parcel != null) timestamp = parcel.readLong()
				flag = parcel?.readParcelableOf(CustomFlag::class)
				if (parcel != null) position = parcel.readInt()
			}
			// Every read is positional. The order and types here must match the writer exactly, or
			// every later field shifts. A null parcel gives a default Player.
			13 -> return Player().apply {
				if (parcel != null) id_ = parcel.readLong()
				parcel?.readString()?.let { firstName = Player.json.decode(TypedSerializer(2), it) as ClockMark }
				parcel?.readString()?.let { lastName = Player.json.decode(TypedSerializer(2), it) as ClockMark }
				parcel?.readTypedList(games, Game.CREATOR)
				if (parcel != null) level = parcel.readInt()
				parcel?.createIntArray()?.forEach { customSymbols.add(HelpTopic.fromId(it)) }
				if (parcel != null) wins = parcel.readInt()
				if (parcel != null) losses = parcel.readInt()
				if (parcel != null) draws = parcel.readInt()
				parcel?.readString()?.let { darkMode = DarkMode.fromKey(it) }
				parcel?.readString()?.let { version = it }
				parcel?.readString()?.let { sessionToken = it }

				if (parcel != null)
				{
					// The low 16 bits hold the id, the bit above them a flag
					val rankId: Int = parcel.readInt()
					// Example: 0x10005 gives id 5 and quality 0x10000, so the flag is true. A raw
					// value of 0x20000 or more leaves a remainder other than 0 or 0x10000 and
					// throws.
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

				parcel?.createIntArray()?.forEach { folders.add(MapSet.fromId(it)) }
				parcel?.readTypedList(customTexts, GameFolder.CREATOR)
				parcel?.readTypedList(customNodes, UploadedSymbol.CREATOR)
				parcel?.readTypedList(customFolders, SymbolFolder.CREATOR)
				// Each bit only turns a setting on. Clear bits keep the BehaviorFlags default.
				// Example: 0x21 sets animations and vibrations.
				if (parcel != null) settings = parcel.readInt().let {
					BehaviorFlags().apply {
						if (it.and(1) != 0) animations = true
						if (it.and(2) != 0) draggableInstructions = true
						if (it.and(4) != 0) autoClearMysteryTile = true
						if (it.and(8) != 0) uppercaseInString = true
						if (it.and(0x10) != 0) immersiveMode = true
						if (it.and(0x20) != 0) vibrations = true
					}
				}
				parcel?.createIntArray()?.forEach { achievements.add(SymbolCategory.fromId(it)) }
				if (parcel != null) createdAt = parcel.readLong()
				if (parcel != null) updatedAt = parcel.readLong()
				parcel?.readString()?.let { mapSetViewMode = MapSetViewMode.fromKey(it) }
				parcel?.createLongArray()?.forEach { favoriteIds.add(it) }
				parcel?.createLongArray()?.forEach { hiddenIds.add(it) }
			}
			12 -> return GameFolder(parcel)
			// Placeholder values fill the constructor. All collections start empty and the reads
			// below fill them, so with a null parcel the game stays in this default state.
			11 -> return Game(
				0, 0L, GameType.UNDEFINED, 0L, null, 0L, null, ClockMark.now(), null,
				ArrayList(), ArrayList(), ArrayList(), ArrayList(),
				LinkedHashSet(), LinkedHashSet(), LinkedHashSet(), LinkedHashSet(),
				LinkedHashSet(), LinkedHashSet(), LinkedHashSet(), LinkedHashSet(),
				LinkedHashSet(), LinkedHashSet(), LinkedHashSet(), LinkedHashSet(),
				LinkedHashSet(), LinkedHashSet(), LinkedHashSet(), LinkedHashSet(),
				0, null, 0L, null
			).apply {
				if (parcel != null) id = parcel.readLong()
				if (parcel != null) seed = parcel.readLong()
				if (parcel != null) type = GameType.fromId(parcel.readInt())
				if (parcel != null) createdAt = parcel.readLong()
				if (parcel != null) territoryId = parcel.readLong()
				parcel?.readString()?.let { solution = Game.json.decode(TypedSerializer(2), it) as ClockMark }
				parcel?.readString()?.let { guess = Game.json.decode(TypedSerializer(2), it) as ClockMark }
				if (parcel != null) tries = parcel.readInt()
				if (parcel != null) moves = parcel.readLong()
				flag = parcel?.readParcelableOf(CustomFlag::class)
				parcel?.createIntArray()?.forEach { hints.add(HintType.fromId(it)) }
				parcel?.createIntArray()?.forEach { solvedHints.add(HintType.fromId(it)) }
				parcel?.readTypedList(steps, PreviousFlag.CREATOR)
				parcel?.createIntArray()?.forEach { activeCategories.add(SymbolCategory.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongMainDesigns.add(MainDesign.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongStripeTypes.add(PatternStyle.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongStripeCounts.add(it) }
				parcel?.createIntArray()?.forEach { wrongProportions.add(SplitRatio.fromId(it)) }
				// The count comes first, then an index and an id for each entry. A null parcel
				// reads a count of 0, so nothing is added.
				repeat(parcel?.readInt() ?: 0) {
					wrongStripeColors.add(IndexedValue(parcel?.readInt() ?: 0, PaletteColor.fromId(parcel?.readInt() ?: 0)))
				}
				parcel?.createIntArray()?.forEach { wrongStripesBorderColors.add(PaletteColor.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapes.add(FrontShape.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapeColors.add(PaletteColor.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongFrontShapeBorderColors.add(PaletteColor.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapes.add(BackShape.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapeColors.add(PaletteColor.fromId(it)) }
				parcel?.createIntArray()?.forEach { wrongBackShapeBorderColors.add(PaletteColor.fromId(it)) }
				// Same layout as the stripe colors: a count, then index and id pairs.
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbols.add(IndexedValue(parcel?.readInt() ?: 0, SymbolType.fromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbolPositions.add(IndexedValue(parcel?.readInt() ?: 0, Anchor.fromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbolColors.add(IndexedValue(parcel?.readInt() ?: 0, PaletteColor.fromId(parcel?.readInt() ?: 0)))
				}
				repeat(parcel?.readInt() ?: 0) {
					wrongSymbolBorderColors.add(IndexedValue(parcel?.readInt() ?: 0, PaletteColor.fromId(parcel?.readInt() ?: 0)))
				}
				parcel?.readString()?.let { name = it }
				if (parcel != null) order = parcel.readInt()
				if (parcel != null) mapSetIndex = parcel.readInt()
				if (parcel != null) startedAt = parcel.readLong()
				if (parcel != null) lastPlayedAt = parcel.readLong()
			}
			// With a null parcel the Folder keeps its constructor values, and deleted keeps its
			// default.
			10 -> return Folder(0, 0L, null).apply {
				if (parcel != null) {
					id = parcel.readLong()
					createdAt = parcel.readLong()
					name = parcel.readString()
					order = parcel.readInt()
					deleted = parcel.readInt() != 0
				}
			}
			// Types from here down read their own fields. The order of the reads lives in each
			// readFromParcel.
			9 -> return CustomText().apply {
				readFromParcel(parcel)
			}
			8 -> return CustomSymbol().apply {
				readFromParcel(parcel)
			}
			7 -> return CustomFlag(0).apply {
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
			3 ->
			{
				// Same tagged layout as id 28. Field 3 is read with the w_2 creator.
				val end = ActivityUtils.readHeader(parcel!!)
				var version = 0
				var result: ResourceRef? = null
				var response: w_2? = null

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					when (header.toChar())
					{
						'\u0001' -> version = ActivityUtils.readInt(header, parcel)
						'\u0002' -> result = ActivityUtils.readParcelable(parcel, header, ResourceRef.CREATOR)
						'\u0003' -> response = ActivityUtils.readParcelable(parcel, header, w_2.CREATOR)
						else -> ActivityUtils.skipField(header, parcel)
					}
				}
				ActivityUtils.ensureAtEnd(end, parcel)
				return ParcelBundle(version, result, response)
			}
			2 ->
			{
				// Field 1 holds the item list and field 2 the tag. Absent fields stay null.
				val end = ActivityUtils.readHeader(parcel!!)
				var tag: String? = null
				var items: ArrayList<String>? = null

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					when (header.toChar())
					{
						'\u0001' -> items = ActivityUtils.readStringList(header, parcel)
						'\u0002' -> tag = ActivityUtils.readString(header, parcel)
						else -> ActivityUtils.skipField(header, parcel)
					}
				}
				ActivityUtils.ensureAtEnd(end, parcel)
				return TaggedList(tag, items)
			}
			1 ->
			{
				// Fields 1 to 3 are version, result code and intent. Absent ints stay 0 and the
				// intent stays null.
				val end = ActivityUtils.readHeader(parcel!!)
				var version = 0
				var resultCode = 0
				var intent: Intent? = null

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					when (header.toChar())
					{
						'\u0001' -> version = ActivityUtils.readInt(header, parcel)
						'\u0002' -> resultCode = ActivityUtils.readInt(header, parcel)
						'\u0003' -> intent = ActivityUtils.readParcelable(parcel, header, Intent.CREATOR)
						else -> ActivityUtils.skipField(header, parcel)
					}
				}
				ActivityUtils.ensureAtEnd(end, parcel)
				return IntentResult(version, resultCode, intent)
			}
			// Hands the parcel straight to ParcelImpl, which reads its own contents.
			0 -> return ParcelImpl(parcel)
			else ->
			{
				// This is also the fallback for any unlisted id, so such a parcel must use this
				// field layout or reading fails.
				val end = ActivityUtils.readHeader(parcel!!)
				var startTime = 0L
				var endTime = 0L
				var moduleId: String? = null
				var entryPoint: String? = null
				var key = 0
				var status = 0
				var connectionStatus = 0
				var serviceId = 0
				// Latency starts at -1, so a missing field gives -1, not 0. The other ints and
				// longs default to 0 and the strings to null.
				var latency = -1

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					when (header.toChar())
					{
						'\u0001' -> key = ActivityUtils.readInt(header, parcel)
						'\u0002' -> status = ActivityUtils.readInt(header, parcel)
						'\u0003' -> connectionStatus = ActivityUtils.readInt(header, parcel)
						'\u0004' -> startTime = ActivityUtils.readLong(header, parcel)
						'\u0005' -> endTime = ActivityUtils.readLong(header, parcel)
						'\u0006' -> moduleId = ActivityUtils.readString(header, parcel)
						'\u0007' -> entryPoint = ActivityUtils.readString(header, parcel)
						'\b' -> serviceId = ActivityUtils.readInt(header, parcel)
						'\t' -> latency = ActivityUtils.readInt(header, parcel)
						else -> ActivityUtils.skipField(header, parcel)
					}
				}
				ActivityUtils.ensureAtEnd(end, parcel)
				return MethodInvocation(key, status, connectionStatus, startTime, endTime, moduleId, entryPoint, serviceId, latency)
			}
		}
	}

	/**
	 * The array's element type follows the same id mapping as createFromParcel. Unlisted ids get
	 * MethodInvocation arrays, matching that fallback.
	 */
	override fun newArray(size: Int): Array<out Any?> {
		when (id)
		{
			28 -> return arrayOfNulls<TelemetryData>(size)
			27 -> return arrayOfNulls<H_2>(size)
			26 -> return arrayOfNulls<E_2>(size)
			25 -> return arrayOfNulls<A_2>(size)
			24 -> return arrayOfNulls<androidx.fragment.app.b_2>(size)
			23 -> return arrayOfNulls<IntentSenderRequest>(size)
			22 -> return arrayOfNulls<ActivityResult>(size)
			21 -> return arrayOfNulls<RectBounds>(size)
			20 -> return arrayOfNulls<PointPair>(size)
			19 -> return arrayOfNulls<ParcelRecord>(size)
			18 -> return arrayOfNulls<ParcelHolder>(size)
			17 -> return arrayOfNulls<ParcelItem>(size)
			16 -> return arrayOfNulls<UploadedSymbol>(size)
			15 -> return arrayOfNulls<SymbolFolder>(size)
			14 -> return arrayOfNulls<PreviousFlag>(size)
			13 -> return arrayOfNulls<Player>(size)
			12 -> return arrayOfNulls<GameFolder>(size)
			11 -> return arrayOfNulls<Game>(size)
			10 -> return arrayOfNulls<Folder>(size)
			9 -> return arrayOfNulls<CustomText>(size)
			8 -> return arrayOfNulls<CustomSymbol>(size)
			7 -> return arrayOfNulls<CustomFlag>(size)
			6 -> return arrayOfNulls<TextElement>(size)
			5 -> return arrayOfNulls<Symbol>(size)
			4 -> return arrayOfNulls<FlagDesign>(size)
			3 -> return arrayOfNulls<ParcelBundle>(size)
			2 -> return arrayOfNulls<TaggedList>(size)
			1 -> return arrayOfNulls<IntentResult>(size)
			0 -> return arrayOfNulls<ParcelImpl>(size)
			else -> return arrayOfNulls<MethodInvocation>(size)
		}
	}
}

// Library code that stood in ParcelCreator.kt: the Parcelable creators of AndroidX (fragment,
// activity result, versionedparcelable) and Play services (SafeParcelable: telemetry, method
// invocations, sign-in results) that the build had merged into the app's creator. Nothing in the
// app uses them; this file is left out of the build (see README.md).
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
 * The id chooses the type for both methods. Each id must map to the same type in createFromParcel
 * and newArray, so that an array from newArray can hold what createFromParcel returns for that id.
 * Ids 0 to 3 and 17 to 28 are listed. Every other id, for example 5 or 40, falls to the else
 * branch and reads a MethodInvocation.
 */
class LibraryParcelCreator(val id: Int) : Parcelable.Creator<Any> {

	/**
	 * The tagged branches and the double-reading branches dereference parcel with !!, so a null
	 * parcel throws there. The other branches hand parcel, null or not, to a constructor.
	 */
	override fun createFromParcel(parcel: Parcel?): Any {
		when (id)
		{
			28 ->
			{
				// Fields are tagged. readHeader returns the end offset of the object. Each field
				// starts with a header int and can come in any order. Unknown fields are skipped,
				// so data written with extra fields still reads.
				val end = ActivityUtils.readHeader(parcel!!)

				// Stays 0 when field 1 is absent. If field 1 comes twice, the later value wins
				// because each read overwrites it.
				var int = 0
				// Stays null when field 2 is absent or when its last occurrence was empty.
				var arrayList: ArrayList<MethodInvocation>? = null

				while (parcel.dataPosition() < end)
				{
					val header = parcel.readInt()
					// Only the low 16 bits of the header choose the field. The upper bits go on to
					// the ActivityUtils helpers, which use them to find the field size.
					val character = header.toChar()
					// The branch is chosen by the low 16 bits alone. For example, a header of
					// 0x00080001 still selects field 1 because toChar keeps only 0x0001. A header
					// ending in 0x0003 is skipped.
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
							// Records where the payload starts before anything is read, so the
							// jump below can be computed from it.
							val i = parcel.dataPosition()

							// An empty field clears the list read so far
							if (size == 0) {
								arrayList = null
								// No jump is needed here: with size 0, i + size is already the
								// current position.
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
				// Arguments follow the field numbers, the int from field 1 and then the list from
				// field 2, which may be null.
				return TelemetryData(int, arrayList)
			}

			// Ids 24 to 27 pass the parcel straight to the constructor of the type named for that
			// id, which reads its own contents.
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
			// ActivityResult reads its own fields from the parcel.
			22 -> return ActivityResult(parcel)
			// Four doubles are read by position in the order left, top, right, bottom. There are
			// no tags, so the writer must use exactly this order and count.
			21 -> return RectBounds().apply {
				left = parcel!!.readDouble()
				top = parcel.readDouble()
				right = parcel.readDouble()
				bottom = parcel.readDouble()
			}
			// Uses the same positional layout as id 21, with two doubles read as first and then
			// second.
			20 -> return PointPair().apply {
				first = parcel!!.readDouble()
				second = parcel.readDouble()
			}
			// Ids 17 to 19 also hand the parcel to the type's own constructor.
			19 -> return ParcelRecord(parcel)
			18 -> return ParcelHolder(parcel)
			17 -> return ParcelItem(parcel)
			3 ->
			{
				// Same tagged layout as id 28. Field 3 is read with the w_2 creator.
				val end = ActivityUtils.readHeader(parcel!!)
				// Absent fields keep 0 and null. A repeated field keeps its last value.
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
				// The constructor takes the tag before the items, which is the reverse of their
				// field numbers 2 and 1.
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
				// Arguments are in field order 1, 2, 3.
				return IntentResult(version, resultCode, intent)
			}
			// Hands the parcel straight to ParcelImpl, which reads its own contents.
			0 -> return ParcelImpl(parcel)
			else ->
			{
				// This is also the fallback for any unlisted id, so such a parcel must use this
				// field layout or reading fails.
				val end = ActivityUtils.readHeader(parcel!!)
				// Field numbers 8 and 9 appear below as the escape characters '\b' and '\t', which
				// are simply chars 8 and 9. For example, a parcel that holds only field 1 = 7 and
				// field 9 = 40 yields MethodInvocation(7, 0, 0, 0, 0, null, null, 0, 40).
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
				// Arguments run in field order 1 to 9, not in the order the variables were
				// declared above.
				return MethodInvocation(key, status, connectionStatus, startTime, endTime, moduleId, entryPoint, serviceId, latency)
			}
		}
	}

	/**
	 * Returns an array of the given size with every slot null, typed to match createFromParcel for
	 * the same id. The else case matches the MethodInvocation fallback, so unlisted ids stay
	 * consistent across both methods.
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
			3 -> return arrayOfNulls<ParcelBundle>(size)
			2 -> return arrayOfNulls<TaggedList>(size)
			1 -> return arrayOfNulls<IntentResult>(size)
			0 -> return arrayOfNulls<ParcelImpl>(size)
			else -> return arrayOfNulls<MethodInvocation>(size)
		}
	}
}

/*
 * A two-argument function object whose behaviour is chosen by an integer kind fixed at
 * construction. Most kinds build a warning or error by calling create(message, cause) on the
 * companion object that receiverFor maps the kind to. invoke casts the receiver separately for
 * each kind, so kind and receiver must agree or a ClassCastException follows. Kind 18, built from
 * a FolderListActivity, instead applies a folder drag. It reorders the folder list and its
 * adapter, renumbers orders and starts background saves of the affected folders, then returns
 * Unit.
 */
package app.callbacks

import errors.AppearanceWarning
import errors.BannerAdLoadWarning
import errors.DatabaseError
import errors.DatabaseWarning
import errors.NullWarning
import errors.NullZeroOrEmptyError
import errors.TrimMemoryWarning
import errors.UserConsentStatusWarning
import app.data.game.Folder
import app.async.flow.LooperTaskRunner
import com.dalsalor.drawtheflag.widget.gamelist.FolderList

/**
 * The primary constructor is private, so kind and receiver are paired only through the two public
 * constructors.
 */
class ReferenceInvoker private constructor(val kind: Int, private val receiver: Any) : (Any?, Any?) -> Any {
	constructor(kind: Int) : this(kind, receiverFor(kind))

	/**
	 * Binds kind 18 to the activity whose folder list it edits.
	 */
	constructor(fragment: FolderListActivity) : this(18, fragment)

	/**
	 * For the create kinds p1 must be a String and p2 a Throwable or null; for kind 18 both are
	 * Numbers giving the from and to positions. Other types throw ClassCastException.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any {
		return when (kind) {
			// Kind 0 gets AppearanceWarning through the else branch of receiverFor.
			0 -> (receiver as AppearanceWarning.Companion).create(p1 as String, p2 as Throwable?)
			1 -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
			2 -> (receiver as BannerAdLoadWarning.Companion).create(p1 as String, p2 as Throwable?)
			3 -> (receiver as NullWarning.Companion).create(p1 as String, p2 as Throwable?)
			4 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			5 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			6 -> (receiver as BannerAdLoadWarning.Companion).create(p1 as String, p2 as Throwable?)
			7 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			8 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			9 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			10 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			11 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			12 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			13 -> (receiver as UserConsentStatusWarning.Companion).create(p1 as String, p2 as Throwable?)
			14 -> (receiver as TrimMemoryWarning.Companion).create(p1 as String, p2 as Throwable?)
			15 -> (receiver as NullWarning.Companion).create(p1 as String, p2 as Throwable?)
			16 -> (receiver as NullWarning.Companion).create(p1 as String, p2 as Throwable?)
			17 -> (receiver as DatabaseError.Companion).create(p1 as String, p2 as Throwable?)
			18 -> {
				// Moves a dragged folder, renumbers it after its new predecessor and saves the affected folders
				val from = (p1 as Number).toInt()
				val to = (p2 as Number).toInt()
				val fragment = receiver as FolderListActivity
				// While a move is in progress, the whole call does nothing: no reorder, renumber
				// or save.
				if (!fragment.moveInProgress) {
					val folderList = fragment.binding.folderList as FolderList
					val adapter = folderList.folderAdapter
					val folder = folderList.folders.getOrNull(from)
					if (folder != null) {
						// For [A,B,C,D,E] with from 3 and to 1, inserting D at 1 gives
						// [A,D,B,C,D,E]; the old D has shifted to index 4, hence from + 1, leaving
						// [A,D,B,C,E].
						if (from > to) {
							folderList.folders.add(to, folder)
							folderList.folders.removeAt(from + 1)
							adapter.items.add(to, folder)
							adapter.items.removeAt(from + 1)
						} else if (from < to) {
							// For [A,B,C,D,E] with from 1 and to 3, inserting B at 4 gives
							// [A,B,C,D,B,E]; removing index 1 leaves [A,C,D,B,E] with B at 3.
							folderList.folders.add(to + 1, folder)
							folderList.folders.removeAt(from)
							adapter.items.add(to + 1, folder)
							adapter.items.removeAt(from)
						}
						// The adapter items mirror the folder list, so this notification matches
						// the data it shows.
						adapter.notifyItemMoved(from, to)
					}
					val moved = (fragment.binding.folderList as FolderList).folders.getOrNull(to)
					val previous = (fragment.binding.folderList as FolderList).folders.getOrNull(to - 1)
					if (moved != null) {
						// A predecessor with order 4 gives the moved folder order 5; at position 0
						// there is no predecessor and the order becomes 0.
						moved.order = (previous?.order ?: -1) + 1
						// The folders after it follow it, one place each.
						folderList.folders.drop(to + 1).forEachIndexed { i, next -> next.order = moved.order + 1 + i }
					}
					// Collects the folders from position to onward by order, plus the moved one,
					// as candidates for saving.
					val changed = ((fragment.binding.folderList as FolderList).folders.sortedBy { it.order }
						.drop(to) as Collection<Folder?>) + moved
					val toSave = ArrayList<Folder>()
					for (candidate in changed) {
						// Matching by id picks the activity's own folder instances; null
						// candidates and ids it does not hold are skipped.
						val match = fragment.getFolders().firstOrNull { candidate != null && it.id == candidate.id }
						if (match != null) {
							toSave.add(match)
						}
					}
					for (item in toSave) {
						// Each folder is saved through its own LooperTaskRunner.
						LooperTaskRunner(CallbackAdapter(fragment as Any, 8), EntityMapper(28)).execute(item)
					}
					// Set whenever the move was not skipped, even when from named no folder.
					fragment.foldersChanged = true
				}
				// Kind 18 returns Unit, so callers must not cast its result to Throwable.
				Unit
			}
			19 -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
			20 -> (receiver as DatabaseError.Companion).create(p1 as String, p2 as Throwable?)
			21 -> (receiver as DatabaseError.Companion).create(p1 as String, p2 as Throwable?)
			22 -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
			23 -> (receiver as DatabaseError.Companion).create(p1 as String, p2 as Throwable?)
			24 -> (receiver as NullWarning.Companion).create(p1 as String, p2 as Throwable?)
			25 -> (receiver as DatabaseWarning.Companion).create(p1 as String, p2 as Throwable?)
			26 -> (receiver as NullWarning.Companion).create(p1 as String, p2 as Throwable?)
			27 -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
			28 -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
			else -> (receiver as NullZeroOrEmptyError.Companion).create(p1 as String, p2 as Throwable?)
		}
	}

	companion object {
		// Companion object whose create function the given kind is bound to
		private fun receiverFor(kind: Int): Any {
			// Kinds 0 and 18 get AppearanceWarning here; kind 18 built through the Int constructor
			// therefore fails the FolderListActivity cast in invoke.
			return when (kind) {
				1 -> NullZeroOrEmptyError
				2 -> BannerAdLoadWarning
				3 -> NullWarning
				4 -> UserConsentStatusWarning
				5 -> UserConsentStatusWarning
				6 -> BannerAdLoadWarning
				7 -> UserConsentStatusWarning
				8 -> UserConsentStatusWarning
				9 -> UserConsentStatusWarning
				10 -> UserConsentStatusWarning
				11 -> UserConsentStatusWarning
				12 -> UserConsentStatusWarning
				13 -> UserConsentStatusWarning
				14 -> TrimMemoryWarning
				15 -> NullWarning
				16 -> NullWarning
				17 -> DatabaseError
				19 -> NullZeroOrEmptyError
				20 -> DatabaseError
				21 -> DatabaseError
				22 -> NullZeroOrEmptyError
				23 -> DatabaseError
				24 -> NullWarning
				25 -> DatabaseWarning
				26 -> NullWarning
				27 -> NullZeroOrEmptyError
				28 -> NullZeroOrEmptyError
				// Kind 29 uses NullZeroOrEmptyError, the same companion that the else branch of
				// invoke expects.
				29 -> NullZeroOrEmptyError
				else -> AppearanceWarning
			}
		}
	}
}

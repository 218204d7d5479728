/*
 * Dispatches one callable object, by the integer kind fixed at construction, to one of many
 * activity callbacks: folder rename and delete dialogs, background steps that save folders or
 * games, and follow-up steps that update the screen. The background steps return null on success
 * or an error message. The steps whose argument is a nullable String treat null as success and a
 * text as the error to show. Background and follow-up steps share state through fields of the
 * activity, such as moveInProgress, deletedFolder, pendingFolder, renamedFolder and gameId; each
 * follow-up reads these and then clears them. The constructors only choose the receiver type and
 * the descriptive metadata, so the kind alone decides behaviour.
 */
package app.callbacks

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import app.async.flow.LooperTaskRunner
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.widget.gamelist.FolderList
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import app.data.game.Folder
import app.data.game.Game
import app.data.game.GameType
import errors.AppException
import errors.DatabaseException
import app.picker.AlertBuilder
import app.storage.GameDbTask
import app.log.AppLog
import app.tasks.DispatchRunnable
import app.world.Territory

/**
 * Bound function reference to one of the activities' callbacks; [kind] selects which one.
 */
class CallbackAdapter : (Any?) -> Any? {
	/**
	 * Selects the branch in invoke. Kind 29, set by the settings-activity constructor, and any
	 * unlisted number fall through to the final else branch.
	 */
	val kind: Int
	/**
	 * Each branch casts this to the activity type it needs, so a receiver of the wrong type fails
	 * with a ClassCastException only when invoke runs.
	 */
	val receiver: Any?

	/** The arity, owner, name and signature only describe the reference; invoke never reads them. */
	@Suppress("UNUSED_PARAMETER")
	private constructor(arity: Int, owner: Class<*>, receiver: Any?, name: String, signature: String, kind: Int) {
		this.receiver = receiver
		this.kind = kind
	}

	/**
	 * The argument is cast without checks to the type the chosen branch expects. Dialog and screen
	 * branches return Unit. Background branches return null or an error message, which the caller
	 * must pass on to the matching check step.
	 */
	override fun invoke(arg: Any?): Any? {
		return when (kind) {
			// Four kinds share one action: saving the player while ignoring errors.
			0, 1, 2, 3 -> {
				(receiver as BaseActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}

			// onFolFoldersFolderRenameClick
			4 -> {
				val folder = arg as Folder
				val activity = receiver as FolderListActivity

				// While a move or update is running, the click is ignored without any message.
				if (!activity.moveInProgress) {
					// The folder is looked up by id in the activity's live list, so the dialog
					// acts on that instance rather than on the argument.
					val renamedFolder = activity.getFolders().firstOrNull { it.id == folder.id }

					// A folder that is missing or already marked deleted gets a toast instead of a
					// dialog.
					if (renamedFolder != null && !renamedFolder.deleted) {
						// The trailing 1 is passed both here and to DialogDismissListener; the
						// delete path passes 0 to both.
						val builder = AlertBuilder(activity, 1)

						builder.title = activity.resources.getString(activity.renameRes)
						// The field starts with the current name, or is empty when the name is
						// null.
						builder.message = folder.name ?: ""
						builder.hint = activity.resources.getString(2131951711)
						builder.positiveText = activity.resources.getString(2131951712)
						builder.negativeText = activity.resources.getString(2131951710)
						builder.setOnDismissListener(DialogDismissListener(activity, builder, renamedFolder, 1))

						builder.show()
						return Unit
					}

					val message = activity.resources.getString(2131951704)
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
					return Unit
				}
				Unit
			}

			// onFolFoldersFolderDeleteClick
			5 -> {
				val folder = arg as Folder
				val activity = receiver as FolderListActivity

				// This is a resource id: the empty-folder dialog passes it straight to setTitle,
				// and the other dialog resolves it with getString.
				val title = activity.deleteRes

				if (!activity.moveInProgress) {
					val deletedFolder = activity.getFolders().firstOrNull { it.id == folder.id }

					if (deletedFolder != null && !folder.deleted) {
						// The last folder cannot be deleted.
						if (activity.getFolders().size > 1) {
							// The game count picks the dialog. For example, 0 games gives the
							// plain confirm dialog, while 3 games gives the builder dialog with a
							// plural message.
							val gameCount = activity.getGamesIn(deletedFolder).size

							if (gameCount == 0) {
								// The folder is empty: a plain delete / cancel dialog is enough.
								val context = activity.window.context
								// The second argument is a theme resource id passed through
								// unchanged.
								val dialog = AlertDialog.Builder(context, 2132017155).create()

								dialog.setTitle(title)
								dialog.setMessage(activity.resources.getString(2131951700, folder.name))
								dialog.setOnDismissListener(SelectorDismissListener(activity, deletedFolder, 1))

								// -1 and -2 are the positive and negative button slots of
								// Android's DialogInterface.
								dialog.setButton(-1, activity.resources.getString(2131951703), PositiveClickListener(activity, 0))
								dialog.setButton(-2, activity.resources.getString(2131951701), NegativeClickListener(0))

								// Cleared before each show, so the flag starts false for this
								// dialog whatever earlier dialogs left in it.
								activity.isDeleteConfirmed = false

								dialog.show()
								return Unit
							}

							// The folder is not empty, so its games are mentioned in the dialog.
							val builder = AlertBuilder(activity, 0)

							builder.title = activity.resources.getString(title)
							// gameCount is both the quantity that picks the plural form and a
							// format argument, next to the folder name.
							builder.message =
								activity.resources.getQuantityString(
									activity.moveRes, gameCount, folder.name, gameCount
								)
							// The checkbox that must be ticked before the delete button works.
							builder.hint = activity.resources.getString(2131951702)
							builder.positiveText = activity.resources.getString(2131951703)
							builder.negativeText = activity.resources.getString(2131951701)
							builder.setOnDismissListener(DialogDismissListener(activity, builder, deletedFolder, 0))

							builder.show()
							return Unit
						}

						// Reached when only one folder remains.
						val message = activity.resources.getString(2131951699)
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
						return Unit
					}

					// Reached when the folder is missing or the argument's deleted flag is already
					// set.
					val message = activity.resources.getString(2131951704)
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
					return Unit
				}
				Unit
			}

			// updateFolderAndDeletedItemsAsync
			6 -> {
				// Runs the save inside one database transaction. An AppException becomes the
				// returned message; any other exception propagates to the caller.
				val folder = arg as Folder?
				val activity = receiver as FolderListActivity

				try {
					// The folder and then its items are saved in one transaction.
					activity.database.runInTransaction(DispatchRunnable(1, folder, activity))
				} catch (ae: AppException) {
					return ae.message
				}
				null
			}

			// checkDeleteAsyncAndUpdateFolderList
			7 -> {
				// A null error means the delete transaction succeeded.
				val error = arg as String?
				val activity = receiver as FolderListActivity

				if (error == null) {
					// The transaction succeeded.
					val deletedFolder = activity.deletedFolder

					if (deletedFolder != null) {
						val folderList = activity.binding.folderList as FolderList
						val adapter = folderList.folderAdapter
						// The same index is used for the folder list and the adapter items, which
						// relies on both lists holding folders in the same order.
						val folderIndex = folderList.folders.indexOfFirst { it.id == deletedFolder.id }

						// If the folder is not found, nothing is removed, but the list is still
						// refreshed.
						if (folderIndex != -1) {
							folderList.folders.removeAt(folderIndex)
							adapter.items.removeAt(folderIndex)
							adapter.notifyItemRemoved(folderIndex)
						}

						activity.refreshFolders()
					} else {
						// Success was reported, but no deleted folder was recorded, so a generic
						// failure toast is shown.
						showToast(
							activity,
							activity.resources.getString(2131951789) + " " +
								activity.resources.getString(2131951895)
						)
					}
				} else {
					// The transaction failed.
					val deletedFolder = activity.deletedFolder
					// Undoes the in-memory delete so the folder shows again, then puts its removed
					// items back.
					if (deletedFolder != null) {
						deletedFolder.deleted = false
					}
					activity.restoreDeletedItems(activity.deletedItems)

					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}

				// This cleanup runs after both success and failure: it clears the pending delete
				// state, re-enables folder moves and marks an update as pending.
				activity.deletedFolder = null
				activity.deletedItems = emptyList()
				activity.moveInProgress = false
				(activity.binding.folderList as FolderList).setFolderMoveEnabled(true)
				activity.hasPendingUpdate = true
				Unit
			}

			// updateFolderIgnoreErrorsAsync
			8 -> {
				// Always returns Unit. A null folder is only logged, and any exception from the
				// update is logged and dropped.
				val folder = arg as Folder?
				val activity = receiver as FolderListActivity

				if (folder == null) {
					AppLog.warning(
						"BaseFolderListActivity",
						"Tried to update a 'null' folder. Update will be skipped.",
						ReferenceInvoker(24)
					)
				} else {
					try {
						activity.updateFolder(folder)
					} catch (e: Exception) {
						val message = "Error updating folder id=${folder.id}. Update will be skipped."
						AppLog.warning("BaseFolderListActivity", message, e, ReferenceInvoker(25))
					}
				}
				Unit
			}

			// createFolderAsync
			9 -> {
				// Each of the three stages turns its failure into a returned message, and a later
				// stage runs only if the earlier one succeeded.
				val name = arg as String?
				val activity = receiver as FolderListActivity

				// First the folder is created.
				val newFolder: Folder
				try {
					newFolder = activity.createFolder(name)
				} catch (ae: AppException) {
					return ae.message
				}

				// Then it is inserted into the database.
				try {
					// The id produced by the insert is stored on the folder before it joins the
					// list.
					newFolder.id = activity.insertFolder(newFolder)
				} catch (e: Exception) {
					// Any insert failure is logged, then turned into an AppException carrying the
					// activity's insert-error text, which is caught at once only to return that
					// text.
					try {
						val message = "Error inserting new folder called $name."
						AppLog.error("BaseFolderListActivity", message, e, ReferenceInvoker(17))

						val string = activity.resources.getString(activity.insertErrorRes)
						throw AppException(string)
					} catch (ae: AppException) {
						return ae.message
					}
				}

				// Finally, the folder list is updated.
				try {
					activity.addFolder(newFolder)
					// Set only after every stage has succeeded; the creation check step reads it.
					activity.pendingFolder = newFolder
					return null
				} catch (ae: AppException) {
					return ae.message
				}
			}

			// checkCreationAsyncAndUpdateFolderList
			10 -> {
				// A null error means the creation succeeded.
				val error = arg as String?
				val activity = receiver as FolderListActivity

				if (error == null) {
					// The transaction succeeded.
					val addedFolder = activity.pendingFolder

					if (addedFolder != null) {
						val folderList = activity.binding.folderList as FolderList
						// The adapter keeps a null stub as its last item, which the folder list
						// does not have.
						folderList.folders.add(addedFolder)

						val adapter = folderList.folderAdapter
						// For example, items [A, B, null] become [A, B] after removing the stub,
						// then [A, B, C, null]; size 4 minus 2 gives index 2, which is C.
						val items = adapter.items
						// Remove the stub item.
						items.removeAt(items.lastIndex)
						// Add back the added folder and a new stub item.
						adapter.items.add(addedFolder)
						adapter.items.add(null)
						adapter.notifyItemInserted(adapter.items.size - 2)

						activity.refreshFolders()
					} else {
						// Success was reported, but no pending folder was recorded, so a generic
						// failure toast is shown.
						showToast(
							activity,
							activity.resources.getString(2131951846) + " " +
								activity.resources.getString(2131951895)
						)
					}
				} else {
					// The transaction failed.
					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}

				// Cleanup for both outcomes, as on the delete path.
				activity.pendingFolder = null
				activity.moveInProgress = false
				(activity.binding.folderList as FolderList).setFolderMoveEnabled(true)
				activity.hasPendingUpdate = true
				Unit
			}

			// updateFolderAsync
			11 -> {
				// Returns null on success. On failure the error is logged and a message is
				// returned; for a non-null folder that message is formatted with the folder's id.
				val folder = arg as Folder?
				val activity = receiver as FolderListActivity

				if (folder != null) {
					try {
						activity.updateFolder(folder)
						return null
					} catch (e: Exception) {
						try {
							val message = "Error updating folder id=${folder.id}."
							AppLog.error("BaseFolderListActivity", message, e, ReferenceInvoker(23))

							val string = activity.resources.getString(activity.updateErrorRes, folder.id)
							throw AppException(string)
						} catch (ae: AppException) {
							return ae.message
						}
					}
				} else {
					try {
						AppLog.error(
							"BaseFolderListActivity",
							"Tried to update a 'null' folder.",
							ReferenceInvoker(22)
						)

						// A null folder always gets this fixed message.
						val string = activity.resources.getString(2131951850)
						throw AppException(string)
					} catch (ae: AppException) {
						return ae.message
					}
				}
			}

			// checkRenameAsyncAndUpdateFolderList
			12 -> {
				// A null error means the rename succeeded.
				val error = arg as String?
				val activity = receiver as FolderListActivity

				if (error == null) {
					// The transaction succeeded.
					val updatedFolder = activity.renamedFolder

					if (updatedFolder != null) {
						val folderList = activity.binding.folderList as FolderList
						val folderIndex = folderList.folders.indexOfFirst { it.id == updatedFolder.id }

						if (folderIndex != -1) {
							// A null payload makes the adapter rebind the whole row, so the new
							// name shows.
							folderList.folderAdapter.notifyItemChanged(folderIndex, null)
						}

						activity.refreshFolders()
					} else {
						showToast(
							activity,
							activity.resources.getString(2131951871) + " " +
								activity.resources.getString(2131951895)
						)
					}
				} else {
					// The transaction failed, so the old name is put back.
					val updatedFolder = activity.renamedFolder
					if (updatedFolder != null) {
						// Restores the name saved in the activity before the rename.
						updatedFolder.name = activity.renamedFolderOldName
					}

					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}

				// Cleanup for both outcomes; the saved old name stays in place.
				activity.renamedFolder = null
				activity.moveInProgress = false
				(activity.binding.folderList as FolderList).setFolderMoveEnabled(true)
				activity.hasPendingUpdate = true
				Unit
			}

			13 -> {
				(receiver as GameActivity).updateCurrentFlagIgnoreErrorsAsync(arg as Game?)
				Unit
			}

			14 -> {
				(receiver as GameActivity).updateGameIgnoreErrorsAsync(arg as Game?)
				Unit
			}

			15 -> {
				(receiver as GameActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}

			// onFleRalmeNixScrollByRequest
			16 -> {
				// Any Number is accepted and truncated to Int. Only vertical scrolling is applied,
				// and nothing happens if the scroll view is null.
				val offset = (arg as Number).toInt()
				val scrollView = (receiver as GameActivity).binding.nestedScrollView as NestedScrollView?
				scrollView?.smoothScrollBy(0, offset)
				Unit
			}

			17 -> {
				(receiver as GameActivity).updateCurrentFlagIgnoreErrorsAsync(arg as Game?)
				Unit
			}

			18 -> {
				(receiver as GameActivity).updateGameIgnoreErrorsAsync(arg as Game?)
				Unit
			}

			19 -> {
				(receiver as GameActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}

			// onMapSetGameListShowGuessedTerritoriesOnlyChange
			20 -> {
				val showGuessedOnly = arg as Boolean
				val activity = receiver as GameListActivity

				// The setting changes in memory first, so the group refresh and count text below
				// already use it.
				activity.player.settings.showGuessedTerritoriesOnly = showGuessedOnly

				// Kind 22 saves the player while ignoring errors. The refresh below does not wait
				// for that save or depend on its result.
				val callback = CallbackAdapter(activity as Any, 22)
				val postCallback = EntityMapper(28)
				LooperTaskRunner(callback, postCallback).execute(null)

				(activity.binding.gameList as MapSetGameList).refreshGroups()

				activity.updateCountText()
				Unit
			}

			21 -> {
				(receiver as GameListActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}

			22 -> {
				(receiver as GameListActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}

			// checkAsyncAndStartNewUnknownGameActivity
			23 -> {
				val error = arg as String?
				val activity = receiver as GameListActivity

				// The creating flag and the progress bar are reset before the result is checked,
				// so both reset on every outcome.
				activity.isCreating = false

				(activity.binding.gameList as MapSetGameList).setUnknownGameProgressBarVisible(false)

				if (error == null) {
					// A game id of 0 means no new game id was recorded, so a failure toast is
					// shown instead of opening the game.
					if (activity.gameId != 0L) {
						val gameIntent = Intent(activity, UnknownGameActivity::class.java)
						gameIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.gameId)

						activity.resultLauncher.launch(gameIntent)
					} else {
						showToast(
							activity,
							activity.resources.getString(2131951898) + " " +
								activity.resources.getString(2131951895)
						)
					}
				} else {
					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}
				Unit
			}

			// createTerritoryGameAsync
			24 -> {
				// A null territory or a territory without a map is logged and returned as a
				// message. Both DatabaseException and AppException become the returned message;
				// other exceptions propagate.
				val territory = arg as Territory?
				val activity = receiver as GameListActivity

				try {
					val map = territory?.map

					if (territory == null || map == null) {
						AppLog.error(
							"GameListActivity",
							"Tried to create a new game with no map or territory.",
							ReferenceInvoker(28)
						)

						val string = activity.resources.getString(2131951861)
						throw AppException(string)
					}

					val newGame = Game.createTerritoryGame(activity.player, map, territory)

					// Earlier reset games of this territory hand their symbols over to the new game.
					val resetGames = activity.player.games.filter {
						it.type == GameType.RESETTED_TERRITORY_GAME && it.territoryId == territory.id
					}
					for (resetGame in resetGames) {
						newGame.wrongSymbols.addAll(resetGame.wrongSymbols)
					}

					val database = activity.database
					val resources = activity.resources
					// The insert runs in a transaction on this background thread, and then the
					// game is added to the player's list and its id is read.
					database.runInTransaction(GameDbTask(newGame, database, "GameListActivity", resources, 0))

					// The game joins the player's list only after the transaction call returns
					// normally.
					activity.player.games.add(newGame)
					activity.gameId = newGame.id
				} catch (dbe: DatabaseException) {
					return dbe.message
				} catch (ae: AppException) {
					return ae.message
				}
				null
			}

			// checkAsyncAndStartNewTerritoryGameActivity
			25 -> {
				val error = arg as String?
				val activity = receiver as GameListActivity

				// Same flow as the unknown-game check, but here the progress bars are hidden on
				// the group list.
				activity.isCreating = false

				(activity.binding.gameList as MapSetGameList).binding.groupList
					.hideProgressBars()

				if (error == null) {
					if (activity.gameId != 0L) {
						val gameIntent = Intent(activity, TerritoryGuessGameActivity::class.java)
						gameIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.gameId)

						activity.resultLauncher.launch(gameIntent)
					} else {
						showToast(
							activity,
							activity.resources.getString(2131951847) + " " +
								activity.resources.getString(2131951895)
						)
					}
				} else {
					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}
				Unit
			}

			26 -> {
				(receiver as GameListActivity).loadPreviousFlagsIgnoreErrorsAsync(arg as Game?)
				Unit
			}

			// startExistingTerritoryGameActivity
			27 -> {
				// The argument is ignored and no error is checked; the game opens with whatever
				// gameId the activity currently holds.
				val activity = receiver as GameListActivity

				activity.isCreating = false

				(activity.binding.gameList as MapSetGameList).binding.groupList
					.hideProgressBars()

				val gameIntent = Intent(activity, TerritoryGuessGameActivity::class.java)
				gameIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.gameId)

				activity.resultLauncher.launch(gameIntent)
				Unit
			}

			// checkAsyncAndRestartActivity
			28 -> {
				val error = arg as String?
				val activity = receiver as GameListActivity

				// The wait dialog is closed and cleared on both outcomes.
				activity.waitDialog?.dismiss()
				activity.waitDialog = null

				if (error == null) {
					// On success the activity finishes and a fresh copy starts for the same map
					// set, so the list is rebuilt from scratch.
					activity.finish()

					val restartIntent = Intent(activity, GameListActivity::class.java)
					restartIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", activity.mapSet.id)
					activity.startActivity(restartIntent)
				} else {
					showToast(activity, error + " " + activity.resources.getString(2131951895))
				}
				Unit
			}

			else -> {
				(receiver as GameListSettingsActivity).updatePlayerIgnoreErrorsAsync()
				Unit
			}
		}
	}

	/**
	 * The caller may pass any kind; the cast in invoke, not this constructor, decides whether the
	 * receiver fits.
	 */
	constructor(
		receiver: BaseActivity,
		kind: Int
	) : this(
		1,
		BaseActivity::class.java,
		receiver,
		"updatePlayerIgnoreErrorsAsync",
		"updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V",
		kind
	)

	/**
	 * The metadata names the rename callback for every kind other than 5, 6 and 7.
	 */
	constructor(
		receiver: FolderListActivity,
		kind: Int
	) : this(
		1,
		FolderListActivity::class.java,
		receiver,
		when (kind) {
			5 -> "onFolFoldersFolderDeleteClick"
			6 -> "updateFolderAndDeletedItemsAsync"
			7 -> "checkDeleteAsyncAndUpdateFolderList"
			else -> "onFolFoldersFolderRenameClick"
		},
		when (kind) {
			5 -> "onFolFoldersFolderDeleteClick(Lcom/dalsalor/drawtheflag/data/game/Folder;)V"
			6 -> "updateFolderAndDeletedItemsAsync(Lcom/dalsalor/drawtheflag/data/game/Folder;)Ljava/lang/String;"
			7 -> "checkDeleteAsyncAndUpdateFolderList(Ljava/lang/String;)V"
			else -> "onFolFoldersFolderRenameClick(Lcom/dalsalor/drawtheflag/data/game/Folder;)V"
		},
		kind
	)

	/**
	 * Kinds 13 and any unlisted value describe the current-flag update; this affects only the
	 * metadata.
	 */
	constructor(
		receiver: GameActivity,
		kind: Int
	) : this(
		1,
		GameActivity::class.java,
		receiver,
		when (kind) {
			14 -> "updateGameIgnoreErrorsAsync"
			15 -> "updatePlayerIgnoreErrorsAsync"
			16 -> "onFleRalmeNixScrollByRequest"
			17 -> "updateCurrentFlagIgnoreErrorsAsync"
			18 -> "updateGameIgnoreErrorsAsync"
			19 -> "updatePlayerIgnoreErrorsAsync"
			else -> "updateCurrentFlagIgnoreErrorsAsync"
		},
		when (kind) {
			14 -> "updateGameIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
			15 -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
			16 -> "onFleRalmeNixScrollByRequest(I)V"
			17 -> "updateCurrentFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
			18 -> "updateGameIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
			19 -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
			else -> "updateCurrentFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
		},
		kind
	)

	/**
	 * Only kind 28 gets its own metadata; every other kind is described as the guessed-territories
	 * change.
	 */
	constructor(
		receiver: GameListActivity,
		kind: Int
	) : this(
		1,
		GameListActivity::class.java,
		receiver,
		when (kind) {
			28 -> "checkAsyncAndRestartActivity"
			else -> "onMapSetGameListShowGuessedTerritoriesOnlyChange"
		},
		when (kind) {
			28 -> "checkAsyncAndRestartActivity(Ljava/lang/String;)V"
			else -> "onMapSetGameListShowGuessedTerritoriesOnlyChange(Z)V"
		},
		kind
	)

	/**
	 * Always uses kind 29, which invoke handles in its final else branch.
	 */
	constructor(
		receiver: GameListSettingsActivity
	) : this(
		1,
		GameListSettingsActivity::class.java,
		receiver,
		"updatePlayerIgnoreErrorsAsync",
		"updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V",
		29
	)

	/**
	 * The owner class is chosen from the kind and the receiver is not checked here, so a wrong
	 * receiver fails only at invoke's cast. For example, kind 22 records GameListActivity as the
	 * owner.
	 */
	constructor(
		receiver: Any,
		kind: Int
	) : this(
		1,
		when (kind) {
			8, 9, 10, 11, 12 -> FolderListActivity::class.java
			21, 22, 23, 24, 25, 26, 27 -> GameListActivity::class.java
			else -> BaseActivity::class.java
		},
		receiver,
		when (kind) {
			8 -> "updateFolderIgnoreErrorsAsync"
			9 -> "createFolderAsync"
			10 -> "checkCreationAsyncAndUpdateFolderList"
			11 -> "updateFolderAsync"
			12 -> "checkRenameAsyncAndUpdateFolderList"
			21 -> "updatePlayerIgnoreErrorsAsync"
			22 -> "updatePlayerIgnoreErrorsAsync"
			23 -> "checkAsyncAndStartNewUnknownGameActivity"
			24 -> "createTerritoryGameAsync"
			25 -> "checkAsyncAndStartNewTerritoryGameActivity"
			26 -> "loadPreviousFlagsIgnoreErrorsAsync"
			27 -> "startExistingTerritoryGameActivity"
			else -> "updatePlayerIgnoreErrorsAsync"
		},
		when (kind) {
			8 -> "updateFolderIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Folder;)V"
			9 -> "createFolderAsync(Ljava/lang/String;)Ljava/lang/String;"
			10 -> "checkCreationAsyncAndUpdateFolderList(Ljava/lang/String;)V"
			11 -> "updateFolderAsync(Lcom/dalsalor/drawtheflag/data/game/Folder;)Ljava/lang/String;"
			12 -> "checkRenameAsyncAndUpdateFolderList(Ljava/lang/String;)V"
			21 -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
			22 -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
			23 -> "checkAsyncAndStartNewUnknownGameActivity(Ljava/lang/String;)V"
			24 -> "createTerritoryGameAsync(Lcom/dalsalor/drawtheflag/data/world/Territory;)Ljava/lang/String;"
			25 -> "checkAsyncAndStartNewTerritoryGameActivity(Ljava/lang/String;)V"
			26 -> "loadPreviousFlagsIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
			27 -> "startExistingTerritoryGameActivity(Lkotlin/Unit;)V"
			else -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
		},
		kind
	)
}

/**
 * Shows a long toast; every follow-up failure path uses it to show the error followed by a common
 * suffix string.
 */
private fun showToast(context: android.content.Context, message: String) =
	Toast.makeText(context, message, Toast.LENGTH_LONG).show()

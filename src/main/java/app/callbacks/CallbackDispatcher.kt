/*
 * Routes a single-argument callback to one of many UI or cache objects, with the action chosen by
 * an integer kind fixed at construction. Most secondary constructors fix the kind for their
 * receiver type. Those that take a kind parameter leave the caller to choose a kind whose branch
 * casts to that type: 17 to 21 for RalmeNix, 22 to 24 for FolderList, 27 or 28 for
 * BackShapeSelector. invoke casts its argument to the type its branch expects, then stores a
 * selection, forwards to a listener or does work. It returns Unit, except kind 3, which returns an
 * error message or null. Kind 16 drains the SymbolCache's queue of bitmap loads and posts each
 * result to that request's main looper.
 */
package app.callbacks

import android.graphics.Bitmap
import app.design.FlagCategory
import errors.AppException
import app.log.AppLog
import errors.DatabaseException
import app.flag.position.FlagSizePanel
import app.grouplist.GroupListView
import app.picker.BasePickerDialog
import app.picker.ColorPickerDialog
import app.picker.DesignDialog
import app.picker.FlagColorDialog
import app.picker.FontResult
import app.picker.LanguageDialog
import app.picker.MapSetPickerDialog
import app.picker.ProportionResult
import app.picker.SymbolPickerDialog
import app.picker.ThicknessPickerDialog
import app.data.game.ClockMark
import app.util.EnumParser
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import app.design.PatternStyle as BackShape
import app.design.ColorMode
import app.design.DivisionType
import app.design.FlagPattern
import app.design.PaletteColor as ItemColor
import app.design.SizeOption as ItemSize
import app.design.LineThickness as ItemThickness
import app.design.MainDesign
import app.design.PresetType
import app.design.SplitRatio as StripesProportion
import app.design.Emblem as SymbolType
import app.data.game.Folder
import app.data.game.UploadedSymbol
import font.FontData
import font.SymbolCache
import game.ui.model.GameFlagData
import game.ui.model.GroupListAdapterViewData
import game.ui.model.GroupListEntryType
import com.dalsalor.drawtheflag.widget.RalmeNix
import com.dalsalor.drawtheflag.widget.gamelist.FolderList
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector

/**
 * The receiver and the kind must match: each branch casts receiver to one fixed type, so a
 * mismatched pair throws ClassCastException on the first invoke. Implementing (Any?) -> Any? lets
 * an instance be passed wherever a one-argument function is expected.
 */
class CallbackDispatcher(
    private val receiver: Any,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Binds to the SymbolCache object with kind 16, the branch that drains its pending load
     * requests.
     */
    constructor() : this(SymbolCache, 16)

    /**
     * Only kinds 17 to 21 cast receiver to RalmeNix, so kind must be one of them.
     */
    constructor(kind: Int, editor: RalmeNix) : this(editor, kind)

    constructor(panel: FlagSizePanel) : this(panel, 5)

    constructor(dialog: BasePickerDialog) : this(dialog, 6)

    constructor(dialog: ColorPickerDialog) : this(dialog, 7)

    constructor(dialog: FontResult) : this(dialog, 8)

    constructor(dialog: FlagColorDialog) : this(dialog, 9)

    constructor(dialog: LanguageDialog) : this(dialog, 10)

    constructor(dialog: DesignDialog) : this(dialog, 11)

    constructor(dialog: ProportionResult) : this(dialog, 12)

    constructor(dialog: MapSetPickerDialog) : this(dialog, 13)

    constructor(dialog: SymbolPickerDialog) : this(dialog, 14)

    constructor(dialog: ThicknessPickerDialog) : this(dialog, 15)

    /**
     * Only kinds 22, 23 and 24 cast to FolderList.
     */
    constructor(list: FolderList, kind: Int) : this(receiver = list, kind = kind)

    constructor(list: MapSetGameList) : this(list, 25)

    constructor(view: GroupListView) : this(view, 26)

    /**
     * Only kinds 27 and 28 cast to BackShapeSelector.
     */
    constructor(selector: BackShapeSelector, kind: Int) : this(receiver = selector, kind = kind)

    /**
     * Kind 29 has no case of its own and lands in the else branch; any unlisted kind does the
     * same.
     */
    constructor(subselector: ColorSubselector) : this(subselector, 29)

    /**
     * p1 may be null only where its branch casts to a nullable type; elsewhere a null or wrongly
     * typed argument throws at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        // The when is a statement, so branch values are discarded; only kind 3 returns explicitly,
        // and every other kind ends at the final return Unit.
        when (kind) {

            0  -> (receiver as UploadedSymbolsActivity).updateSymbol(p1 as UploadedSymbol?)

            1,
            2  -> (receiver as UploadedSymbolsActivity)
                    .updateSymbol(p1 as UploadedSymbol?)

            // Returns null on success, or the message of a DatabaseException or AppException; any
            // other exception propagates to the caller.
            3  -> return (receiver as UploadedSymbolsActivity).let { activity ->
                    val symbol = p1 as UploadedSymbol?
                    try {
                        // A null symbol is logged and turned into an AppException with a localized
                        // message; the catch below converts it, so the caller gets that string.
                        if (symbol == null) {
                            AppLog.error("UploadedSymbolsActivity",
                                    "Tried to insert a 'null' uploaded symbol.") { _, _ -> }
                            throw AppException(activity.resources.getString(R.string.UPLOADED_SYMBOL_IS_NULL))
                        }
                        // Its transparency is found before it is inserted.
                        activity.detectTransparency(symbol)
                        // Insertion runs only after transparency detection has finished; a
                        // database failure here still yields a message rather than a throw.
                        activity.database.insertUploadedSymbol(symbol, activity.resources)
                        null
                    } catch (e: DatabaseException) {
                        e.message
                    } catch (e: AppException) {
                        e.message
                    }
                }

            4  -> (receiver as UploadedSymbolsActivity)
                    .handleDialogResult(p1 as String?)

            5  -> (receiver as FlagSizePanel).apply {
                      val size = p1 as ItemSize
                      // oldIndex must be read before selected is reassigned, or it would equal
                      // newIndex. indexOf gives -1 for a value absent from items, and that -1
                      // reaches updateSelection unchanged.
                      val oldIndex = predefinedSizeAdapter.items.indexOf(predefinedSizeAdapter.selected)
                      val newIndex = predefinedSizeAdapter.items.indexOf(size)
                      predefinedSizeAdapter.selected = size
                      predefinedSizeAdapter.updateSelection(oldIndex, newIndex)
                      // The size is applied after the adapter reflects it, and onSizeChanged is
                      // skipped when null.
                      applySize(size)
                      onSizeChanged?.invoke()
                  }

            // As in kinds 9, 11, 12, 13 and 15, the choice is stored before dismiss(), so it is
            // already set while dismissal runs.
            6  -> (receiver as BasePickerDialog).apply {
                      selectedItem = p1 as BackShape; dismiss()
                  }

            7  -> (receiver as ColorPickerDialog).apply {
                      selectedColor = p1 as ItemColor
                      // Mode is read from the radio button only under darkTheme; otherwise the
                      // previous mode is kept.
                      if (darkTheme) {
                          mode = if (binding.colorizeRadio.isChecked) ColorMode.COLORIZE else ColorMode.REPLACE
                      }
                      dismiss()
                  }

            8  -> (receiver as FontResult).apply {
                      selectFont(p1 as FontData?); dismiss()
                  }

            9  -> (receiver as FlagColorDialog).apply {
                      selectedItem = p1 as FlagPattern; dismiss()
                  }

            10 -> (receiver as LanguageDialog).apply {
                      selectedLanguage = p1 as String
                      // selectedLanguage is set every time, but the adapter's highlighted option
                      // changes only while the dialog is showing.
                      if (isShowing) languageAdapter.selectedOption = p1
                      dismiss()
                  }

            11 -> (receiver as DesignDialog).apply {
                      selectedDesign = p1 as MainDesign; dismiss()
                  }

            12 -> (receiver as ProportionResult).apply {
                      selectedProportion = p1 as StripesProportion; dismiss()
                  }

            13 -> (receiver as MapSetPickerDialog).apply {
                      selectedItem = p1 as DivisionType; dismiss()
                  }

            14 -> (receiver as SymbolPickerDialog).apply {
                      filter = p1 as SymbolType
                      // filter is always updated; group, and with it selectedItem, is derived from
                      // the spinners only when no group is set yet.
                      if (group == FlagCategory.UNDEFINED) {
                          val sources = context.resources.getStringArray(R.array.SYMBOL_SOURCE_VALUES)
                          // The type spinner's position indexes the SYMBOL_SOURCE_VALUES array, so
                          // the two must have matching order and length.
                          val source = sources[binding.typeSpinner.selectedItemPosition]
                          // Anything other than "custom" counts as predefined.
                          val presetType =
                              if (source == "predefined" || source != "custom") PresetType.PREDEFINED
                              else PresetType.CUSTOM
                          // For predefined sources the group comes from the category spinner; a
                          // position outside categories, such as -1 or categories.size, falls back
                          // to STARS. Custom sources leave the group UNDEFINED.
                          group = (
                              if (presetType == PresetType.PREDEFINED) {
                                  val position = binding.categorySpinner.selectedItemPosition
                                  if (position >= 0 && position < categories.size) categories[position]
                                  else FlagCategory.STARS
                              } else {
                                  FlagCategory.UNDEFINED
                              }
                          )
                          // Custom sources take the folder at the folder spinner's position, or
                          // null when that position is out of range; predefined sources always
                          // clear selectedItem.
                          selectedItem = (
                              if (presetType == PresetType.CUSTOM)
                                  folders.getOrNull(binding.folderSpinner.selectedItemPosition)
                              else null
                          )
                      }
                      // Dismissal happens whether or not the group was derived.
                      dismiss()
                  }

            // THICKNESS_PICKER
            15 -> (receiver as ThicknessPickerDialog).apply {
                      thickness = p1 as ItemThickness; dismiss()
                  }

            // Drains the pending load requests, caching each bitmap and notifying on the main thread.
            16 -> with(receiver as SymbolCache) {
                      // Each pass takes at most one request, and looping continues while
                      // pendingCount stays above zero after its decrement. A count of 3 gives
                      // three passes (3→2, 2→1, 1→0 stops). The body runs once before the first
                      // decrement, and an empty queue makes that pass only decrement.
                      do {
                          // Removal happens under the pendingRequests lock and always from index
                          // 0, so requests are served oldest first.
                          val request = synchronized(pendingRequests) {
                              if (pendingRequests.isEmpty()) null else pendingRequests.removeAt(0)
                          }
                          if (request != null) {
                              try {
                                  // Check and load share the symbolCache lock, so two passes
                                  // cannot load the same key at once. The key is (symbol id,
                                  // sample size), so one symbol at two sample sizes occupies two
                                  // entries.
                                  val bitmap = synchronized(symbolCache) {
                                      val key = Pair(request.uploadedSymbol.id, request.sampleSize)
                                      // A key already mapped to null counts as present, so that
                                      // null is reused rather than loaded again.
                                      if (!symbolCache.entries.containsKey(key)) {
                                          (symbolCache.entries as MutableMap<Pair<Long, Int>, Bitmap?>)[key] = loadBitmap(request.context,
                                                  request.uploadedSymbol.filename, request.sampleSize)
                                      }
                                      // lastUsed is stamped on a hit as well as on a fresh load.
                                      symbolCache.lastUsed[key] = ClockMark.now()
                                      symbolCache.entries[key] as Bitmap?
                                  }
                                  if (bitmap != null) {
                                      try {
                                          // The listener runs on the request's main looper, not on
                                          // this draining thread; a failure while posting is only
                                          // logged.
                                          EnumParser.postOnLooper(request.context.mainLooper) { request.bitmapLoadedListener(bitmap) }
                                      } catch (e: Exception) {
                                          AppLog.error("UploadedSymbols",
                                                  "Error notifying completion of asynchronous loading of uploaded symbol id=" +
                                                  "${request.uploadedSymbol.id} with sample size ${request.sampleSize}.", e) { _, _ -> }
                                      }
                                  } else {
                                      // A null bitmap gets a warning, and the request's
                                      // errorListener is posted instead of the loaded listener.
                                      AppLog.warning("UploadedSymbols",
                                              "No bitmap was loaded for uploaded symbol id=${request.uploadedSymbol.id}" +
                                              " with sample size ${request.sampleSize}. No symbol will be drawn for this request.") { _, _ -> }
                                      try {
                                          EnumParser.postOnLooper(request.context.mainLooper) { request.errorListener.invoke() }
                                      } catch (e: Exception) {
                                          AppLog.error("UploadedSymbols",
                                                  "Error notifying failure of asynchronous loading of uploaded symbol id=" +
                                                  "${request.uploadedSymbol.id} with sample size ${request.sampleSize}.", e) { _, _ -> }
                                      }
                                  }
                              } catch (e: Exception) {
                                  // Any exception from the lookup or load is logged and reported
                                  // through errorListener, and the loop moves on to the next
                                  // request.
                                  AppLog.error("UploadedSymbols",
                                          "Error asynchronously loading image of uploaded symbol id=${request.uploadedSymbol.id}" +
                                          " with sample size ${request.sampleSize}. No symbol will be drawn for this request.", e) { _, _ -> }
                                  try {
                                      EnumParser.postOnLooper(request.context.mainLooper) { request.errorListener.invoke() }
                                  } catch (e2: Exception) {
                                      AppLog.error("UploadedSymbols",
                                              "Error notifying failure of asynchronous loading of uploaded symbol id=" +
                                              "${request.uploadedSymbol.id} with sample size ${request.sampleSize}.", e2) { _, _ -> }
                                  }
                              } catch (e: Error) {
                                  // Errors are handled the same way, so an Error thrown while
                                  // loading one request does not end the drain loop.
                                  AppLog.error("UploadedSymbols",
                                          "Error asynchronously loading image of uploaded symbol id=${request.uploadedSymbol.id}" +
                                          " with sample size ${request.sampleSize}. No symbol will be drawn for this request.", e) { _, _ -> }
                                  try {
                                      EnumParser.postOnLooper(request.context.mainLooper) { request.errorListener.invoke() }
                                  } catch (e2: Exception) {
                                      AppLog.error("UploadedSymbols",
                                              "Error notifying failure of asynchronous loading of uploaded symbol id=" +
                                              "${request.uploadedSymbol.id} with sample size ${request.sampleSize}.", e2) { _, _ -> }
                                  }
                              }
                          }
                      } while (pendingCount.decrementAndGet() > 0)
                  }

            // Every kind from 17 to 21 only scrolls; any Number is accepted and truncated by
            // toInt, so 12.7 scrolls to 12.
            17,
            18, 19,
            20, 21 -> (receiver as RalmeNix).requestScroll((p1 as Number).toInt())

            22 -> (receiver as FolderList).apply {
                      // Only the entry without a folder ("new folder") triggers a callback.
                      if (p1 as Folder? == null) newFolderClickListener?.invoke()
                  }

            23 -> (receiver as FolderList).apply {
                      // A null folder here throws at the cast, unlike kind 22, where null is the
                      // one case that triggers a callback.
                      folderRenameClickListener?.invoke(p1 as Folder)
                  }

            24 -> (receiver as FolderList).apply {
                      folderDeleteClickListener?.invoke(p1 as Folder)
                  }

            25 -> (receiver as MapSetGameList).apply {
                      val item = p1 as GameFlagData
                      // Entries without a territory are ignored; otherwise the territory and
                      // gameId go to the listener together.
                      item.territory?.let { territoryGameClickListener?.invoke(it, item.gameId) }
                  }

            26 -> (receiver as GroupListView).apply {
                      val entry = p1 as GroupListAdapterViewData
                      val group = entry.group
                      val item  = entry.itemData
                      when {
                          // Only expandable groups react to a click; the expanded flag flips
                          // before refreshGroup is called with that group's id.
                          entry.type == GroupListEntryType.GROUP && group != null && group.isHeaderVisible -> {
                              group.isExpanded = !group.isExpanded
                              refreshGroup(group.groupData)
                          }
                          // Non-group entries need a group. A null itemData marks the entry that
                          // asks for a new item in that group, while any other value goes to
                          // itemClickListener. Entries with no group, and group entries whose
                          // header is hidden, do nothing.
                          entry.type != GroupListEntryType.GROUP && group != null -> {
                              if (item == null)
                                  newItemClickListener?.invoke(group.groupData)
                              else
                                  itemClickListener?.invoke(item)
                          }
                      }
                  }

            // The new shape is stored before the listener fires, so the listener reads the updated
            // value; kind 28 follows the same order for thickness.
            27 -> (receiver as BackShapeSelector).apply {
                      selectedBackShape = p1 as BackShape
                      selectionChangeListener?.invoke()
                  }

            28 -> (receiver as BackShapeSelector).apply {
                      selectedBorderThickness = p1 as ItemThickness
                      selectionChangeListener?.invoke()
                  }

            else -> (receiver as ColorSubselector).apply {
                      selectedColor = p1 as ItemColor
                      // When autoUpdateControl is true the UI is not refreshed here, but
                      // colorChangeListener is still called.
                      if (!autoUpdateControl) refreshUi()
                      colorChangeListener?.invoke()
                  }
        }
        return Unit
    }
}

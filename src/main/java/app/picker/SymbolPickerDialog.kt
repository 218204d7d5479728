/*
 * Shows a grid of symbols, taken either from the map set or, when there is none, from three
 * spinners: source type, predefined category and uploaded folder. onCreate builds the binding,
 * adapter and listeners once. show refills the spinners, positions them from the current pick and
 * then builds the list. updateSymbolList derives the items, the spinner visibility and the scroll
 * offset from the spinner state. Scroll offsets are remembered separately for each category and
 * each folder.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import app.binding.SymbolDialogBinding
import app.callbacks.ActivityResultHandler
import app.callbacks.CallbackDispatcher
import app.callbacks.DispatchingClickListener
import app.callbacks.LayoutChangeListener
import app.data.game.SymbolFolder
import app.design.Emblem
import app.design.FlagCategory
import app.design.PresetType
import app.state.AppState
import app.ui.adapter.ItemSpacing
import app.ui.adapter.SymbolSelectionList
import app.util.visibleRect
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import com.google.android.flexbox.FlexboxLayoutManager
import flags.model.FlagValueResolver
import kotlin.math.min

/**
 * The symbol library: the symbols of the map set or, with no map set, a category of predefined
 * symbols or a folder of uploaded ones, chosen with the spinners. A tap picks the symbol and
 * dismisses (CallbackDispatcher 14); the owner reads filter, group and selectedItem.
 */
class SymbolPickerDialog(context: Context) : Dialog(context) {
    /**
     * binding is assigned before symbolAdapter in onCreate, so the isInitialized check on
     * symbolAdapter in updateSymbolList also guarantees that binding is set.
     */
    lateinit var binding: SymbolDialogBinding
    lateinit var symbolAdapter: SymbolSelectionList

    /**
     * These are the sources offered in the type spinner. With just one source, the spinner is
     * hidden and index 0 is always selected.
     */
    var sourceTypes: List<PresetType> = listOf(PresetType.PREDEFINED, PresetType.CUSTOM)
    /** The picked symbol. */
    var filter: Emblem = Emblem.none
    /** The category of predefined symbols shown. */
    var group: FlagCategory = FlagCategory.UNDEFINED
    /** The folder of uploaded symbols shown. */
    var selectedItem: SymbolFolder? = null
    /** The symbols already marked wrong. */
    var selectedSymbols: Set<Emblem> = emptySet()

    /** Set when the player went to the uploaded symbols screen from here. */
    var uploadedSymbolsOpened = false
    /**
     * UNDEFINED means there is no map set, and the spinners then pick the symbols instead.
     */
    var mapSet: MapSet = MapSet.UNDEFINED
    var autoScroll = false
    /**
     * Stays false while show rebuilds and positions the spinners, and is set true just before the
     * first list build.
     */
    var initialized = false
    /**
     * Both lists run parallel to their spinner's entries: entry i of the category spinner is
     * categories[i], and the same holds for folders.
     */
    var categories: List<FlagCategory> = emptyList()
    var folders: List<SymbolFolder> = emptyList()
    /**
     * A key with no stored offset restores to 0, the top of the list.
     */
    val categoryScrollPositions = HashMap<FlagCategory, Int>()
    val folderScrollPositions = HashMap<SymbolFolder, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SymbolDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The same size is used for width and height, so every tile is square.
        val size = context.resources.getDimensionPixelSize(R.dimen.symbol_icon_list_item_min_width)
        val margin = context.resources.getDimensionPixelOffset(R.dimen.symbol_icon_list_item_padding)
        // The adapter starts with Emblem.none alone; updateSymbolList replaces the items.
        symbolAdapter = SymbolSelectionList(arrayListOf(Emblem.none), Emblem.none, ItemSpacing(size, size, margin, margin), CallbackDispatcher(this), mapSet)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
        binding.recyclerView.adapter = symbolAdapter
        // The three spinners share one listener class and are told apart by the second argument,
        // 0, 1 or 2.
        binding.typeSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 0)
        binding.categorySpinner.onItemSelectedListener = SpinnerSelectionListener(this, 1)
        binding.folderSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 2)
        binding.scrollView.setOnScrollChangeListener(ActivityResultHandler(this, 0))
        binding.uploadedSymbolsButton.setOnClickListener(DispatchingClickListener(this, 9))
    }

    override fun show() {
        super.show()
        window?.visibleRect?.let { rect ->
            window?.setLayout((min(rect.width(), rect.height()) * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initialized = false
        // Passes the current map set on every show, because the adapter was created with whatever
        // mapSet held when onCreate ran.
        symbolAdapter.mapSet = mapSet
        val types = context.resources.getStringArray(R.array.symbol_types)
        val sourceValues = context.resources.getStringArray(R.array.SYMBOL_SOURCE_VALUES)
        binding.typeSpinner.adapter = spinnerAdapter(
            sourceValues.indices.filter { i -> sourceTypes.any { it.name.equals(sourceValues[i], true) } }.map { types[it] }
        )
        // The categories that hold a symbol, in the order of the category arrays.
        val keys = context.resources.getStringArray(R.array.symbol_category_keys)
        val labels = context.resources.getStringArray(R.array.symbol_category_labels)
        val symbols = Emblem.getListForMapSet(mapSet)
        // zip pairs keys with labels by index and stops at the shorter array.
        val pairs = keys.zip(labels).filter { (key, _) -> symbols.any { it.category.label == key } }
        // Each kept key must equal the label of some FlagCategory, because first throws
        // NoSuchElementException otherwise.
        categories = pairs.map { (key, _) -> FlagCategory.values().first { it.label == key } }
        binding.categorySpinner.adapter = spinnerAdapter(pairs.map { it.second })
        folders = AppState.player.visibleCustomFolders
        // A folder with a null name shows as an empty label.
        binding.folderSpinner.adapter = spinnerAdapter(folders.map { it.name.orEmpty() })
        // The spinners start at the picked symbol's source, category or folder.
        binding.typeSpinner.setSelection(if (filter.isUploaded && sourceTypes.size > 1) 1 else 0)
        // When the pick is an uploaded symbol or none, the stored group is used instead of the
        // pick's category. A category that is not listed gives -1, which is coerced to 0.
        binding.categorySpinner.setSelection(categories.indexOf(if (filter.isUploaded || filter == Emblem.none) group else filter.category).coerceAtLeast(0))
        // The folder of the picked uploaded symbol wins, then the stored folder. A folder that is
        // not listed gives -1, which is coerced to 0.
        binding.folderSpinner.setSelection(folders.indexOf(filter.uploadedSymbol?.folder ?: selectedItem).coerceAtLeast(0))
        initialized = true
        updateSymbolList()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Back from the uploaded symbols screen, its folders and symbols are read again.
        if (hasFocus && uploadedSymbolsOpened) {
            // Cleared first, so later focus gains do not reload the folders again.
            uploadedSymbolsOpened = false
            folders = AppState.player.visibleCustomFolders
            binding.folderSpinner.adapter = spinnerAdapter(folders.map { it.name.orEmpty() })
            updateSymbolList()
        }
    }

    /** Lists the symbols of the map set, or of the chosen category or folder. */
    fun updateSymbolList() {
        // Returns early when called before onCreate has built the adapter, for example from a
        // spinner callback that arrives early.
        if (!::symbolAdapter.isInitialized) return
        // The custom source is detected by label text rather than position, so the check still
        // works when the spinner lists only one type.
        val custom = binding.typeSpinner.selectedItem == context.resources.getStringArray(R.array.symbol_types)[1]
        val kind = if (custom) PresetType.CUSTOM else PresetType.PREDEFINED
        // With a map set, all three spinners are hidden, and the uploaded symbols button always
        // follows the folder spinner's visibility.
        binding.typeSpinner.isVisible = mapSet == MapSet.UNDEFINED && sourceTypes.size > 1
        binding.categorySpinner.isVisible = mapSet == MapSet.UNDEFINED && kind == PresetType.PREDEFINED
        binding.folderSpinner.isVisible = mapSet == MapSet.UNDEFINED && kind == PresetType.CUSTOM
        binding.uploadedSymbolsButton.isVisible = binding.folderSpinner.isVisible
        // getOrNull gives null when a spinner is empty or has no selection, which Spinner reports
        // as position -1.
        val category = categories.getOrNull(binding.categorySpinner.selectedItemPosition)
        val folder = folders.getOrNull(binding.folderSpinner.selectedItemPosition)
        symbolAdapter.items = when {
            mapSet != MapSet.UNDEFINED -> Emblem.getListForMapSet(mapSet)
            // Emblem.none is always first in both spinner-driven lists, so the player can choose
            // no symbol. It is filtered out of the rest so it never appears twice.
            kind == PresetType.PREDEFINED -> listOf(Emblem.none) + Emblem.getListForMapSet(mapSet).filter { it != Emblem.none && it.category == category }
            else -> listOf(Emblem.none) + AppState.player.folders.filter { !it.deleted && it.folder == folder }.map { FlagValueResolver.symbolFromUploaded(it) }
        }
        symbolAdapter.wrongItems = selectedSymbols
        symbolAdapter.selected = filter
        symbolAdapter.notifyDataSetChanged()
        // The scroll position last seen in this category or folder is restored.
        binding.scrollView.scrollY = (if (kind == PresetType.PREDEFINED) categoryScrollPositions[category] else folderScrollPositions[folder]) ?: 0
        // Once laid out, the hint below the list shows whether more symbols lie further down.
        binding.scrollView.addOnLayoutChangeListener(LayoutChangeListener(this, 4))
    }

    /**
     * Every spinner uses the same item layout and drop-down layout.
     */
    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(context, R.layout.spinner_item, items).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }
}

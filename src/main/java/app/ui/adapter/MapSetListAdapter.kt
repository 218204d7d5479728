/*
 * Drives one of two RecyclerView lists, chosen by the constructor: mode 0 shows radio options from
 * key/label pairs sized by an ItemSpacing, and mode 1 shows map set buttons whose click and unlock
 * actions call two MethodReferenceAdapter callbacks. A full bind fills a row from scratch, while
 * refreshAll posts payload 0 everywhere, and in mode 1 the payload overload then redoes only lock,
 * unlock and progress state. Selection fields are read at bind time, so changes to them show after
 * a rebind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MethodReferenceAdapter
import app.data.game.HintCosts
import app.flag.position.ClickHandler
import app.world.MapSet
import app.state.AppState
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.gamelist.MapSetButton
import java.util.Locale

/**
 * Serves two lists: mode 0 binds radio button options, mode 1 binds map set buttons.
 */
class MapSetListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 or 1, set only by the constructors; every override branches on it, and any value other
     * than 0 takes the map set path.
     */
    val mode: Int
    val items: List<Any>
    /**
     * In mode 0 the ItemSpacing used to size rows; in mode 1 the unlock callback.
     */
    val itemLayout: Any
    /**
     * In mode 0 compared with each row key to decide which radio is checked; in mode 1 the click
     * callback.
     */
    var selectedOption: Any? = null
    /**
     * Compared by identity with each row's map set; the match shows its unlock progress.
     */
    var selectedMapSet: Any? = null

    constructor(
        items: List<*>,
        itemSpacing: ItemSpacing,
        callback: (Any?) -> Any?
    ) {
        mode = 0
        // Unchecked cast; each element must be a Pair of two Strings, or binding throws
        // ClassCastException.
        this.items = items as List<Any>
        itemLayout = itemSpacing
        selectedMapSet = callback
    }

    constructor(
        items: List<*>,
        selectedOption: MethodReferenceAdapter,
        itemLayout: MethodReferenceAdapter
    ) {
        mode = 1
        this.items = items as List<Any>
        this.selectedOption = selectedOption
        this.itemLayout = itemLayout
    }

    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                return items.size
            }
            else -> {
                return items.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val itemHolder = holder as PositiveClickListener
                // Key first, label second; for ("en", "English") the button reads English and is
                // checked when selectedOption is "en".
                itemHolder.key = (items[position] as Pair<*, *>).first as String
                itemHolder.label = (items[position] as Pair<*, *>).second as String
                val radioButton = itemHolder.radioButton
                radioButton.setOnClickListener(
                    ClickHandler(
                        3,
                        this,
                        itemHolder
                    )
                )
                radioButton.text = itemHolder.label
                // A blank key stands for "no selection" and is checked while nothing is selected
                radioButton.isChecked =
                    itemHolder.key == selectedOption || itemHolder
                            .key.isBlank() && selectedOption == null
            }
            else -> {
                bindMapSetItem((holder as StrokeMode?)!!, position)
            }
        }
    }

    /**
     * Resets each button property it uses, so a recycled button shows only this set's data.
     */
    fun bindMapSetItem(mapSetHolder: StrokeMode, position: Int) {
        val button: MapSetButton = mapSetHolder.button
        // An out-of-range position falls back to MapSet.UNDEFINED instead of throwing.
        val set: MapSet =
            if (position in 0 until items.size) items[position] as MapSet else MapSet.UNDEFINED
        val locale =
            button.resources.configuration.locales[0]

        val title: String
        // Ordinals 3 to 7 have their own title; any other set gets an empty title, and the same
        // split holds for the subtitle and both images, where the fallback is resource id 0.
        when (set.ordinal) {
            3 -> title = button.resources.getString(2131952354)
            4 -> title = button.resources.getString(2131952352)
            5 -> title = button.resources.getString(2131952344)
            6 -> title = button.resources.getString(2131952346)
            7 -> title = button.resources.getString(2131952350)
            else -> title = ""
        }
        button.title = title

        val subtitle: String
        when (set.ordinal) {
            3 -> subtitle = button.resources.getString(2131952353)
            4 -> subtitle = button.resources.getString(2131952351)
            5 -> subtitle = button.resources.getString(2131952343)
            6 -> subtitle = button.resources.getString(2131952345)
            7 -> subtitle = button.resources.getString(2131952349)
            else -> subtitle = ""
        }
        button.description = subtitle

        val imageResId: Int
        when (set.ordinal) {
            3 -> imageResId = 2131231136
            4 -> imageResId = 2131231120
            5 -> imageResId = 2131230930
            6 -> imageResId = 2131230985
            7 -> imageResId = 2131231024
            else -> imageResId = 0
        }
        button.alternativeImageResId = imageResId

        val thumbnailResId: Int
        when (set.ordinal) {
            3 -> thumbnailResId = 2131231135
            4 -> thumbnailResId = 2131231119
            5 -> thumbnailResId = 2131230929
            6 -> thumbnailResId = 2131230984
            7 -> thumbnailResId = 2131231023
            else -> thumbnailResId = 0
        }
        button.imageResId = thumbnailResId

        button.cost = HintCosts.costOf(set)
        button.setLocked(!AppState.player.customNodes.contains(set))
        // Example: at level 50 a set costing 45 can be unlocked, one costing 85 cannot.
        button.setUnlockEnabled(AppState.player.level >= HintCosts.costOf(set))
        button.setUnlockProgressVisible(selectedMapSet === set)
        // Lowercased with Locale.ROOT so the device locale cannot alter the letters; true for
        // Russian or Ukrainian.
        button.reducedCostPadding = (
            locale.language.lowercase(Locale.ROOT) == "ru"
                    || locale.language
                .lowercase(Locale.ROOT) == "uk"
        )
        // A click goes to the click callback (MethodReferenceAdapter 3) and an unlock to the unlock
        // callback (4), both with the map set.
        button.clickListener = { (selectedOption as MethodReferenceAdapter).invoke(set) }
        button.unlockListener = { (itemLayout as MethodReferenceAdapter).invoke(set) }
    }

    /**
     * Handles partial refreshes; mode 0 defers to the base implementation, which performs a full
     * bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (mode) {
            1 -> {
                val mapSetHolder = holder as StrokeMode
                // Payload 0 only refreshes the lock and unlock state
                if (payloads.contains(0)) {
                    val set: MapSet =
                        if (position in 0 until items.size) items[position] as MapSet else MapSet.UNDEFINED
                    val button = mapSetHolder.button
                    button.setLocked(!AppState.player.customNodes.contains(set))
                    // Unlock cost per map set ordinal
                    val cost: Int
                    // Ordinals 0 to 2 cost nothing and any ordinal above 7 throws; at level 50
                    // ordinal 5, costing 55, stays disabled.
                    when (set.ordinal) {
                        0, 1, 2 -> cost = 0
                        3 -> cost = 85
                        4, 7 -> cost = 45
                        5 -> cost = 55
                        6 -> cost = 40
                        else -> throw IllegalArgumentException("Invalid map set " + set + ".")
                    }
                    button.setUnlockEnabled(AppState.player.level >= cost)
                    button.setUnlockProgressVisible(selectedMapSet === set)
                } else {
                    // Any payload list lacking 0, including an empty one, rebuilds the row in
                    // full.
                    bindMapSetItem(mapSetHolder, position)
                }
                return
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(holder: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val itemSpacing = itemLayout as ItemSpacing
                // Row size and margins come from the ItemSpacing given to the mode 0 constructor.
                val layoutParams = RecyclerView.LayoutParams(
                    itemSpacing.width,
                    itemSpacing.height
                )
                layoutParams.setMargins(
                    itemSpacing.marginStart, itemSpacing.topMargin,
                    itemSpacing.marginEnd, itemSpacing.bottomMargin
                )
                val layoutInflater = LayoutInflater.from(holder.context)
                // Inflated without a parent, so the layout params are assigned by hand below.
                val itemView = layoutInflater.inflate(R.layout.view_main_menu_item, null, false)
                // A layout missing the radio button fails here at creation rather than on bind,
                // naming the missing id.
                val radioButton =
                    itemView.findViewById<RadioButton>(R.id.view_menu_item_radiobutton)
                        ?: throw NullPointerException(
                            "Missing required view with ID: "
                                    + itemView.resources.getResourceName(
                                R.id.view_menu_item_radiobutton
                            )
                        )
                itemView.layoutParams = layoutParams
                return PositiveClickListener(itemView as FrameLayout, radioButton)
            }
            else -> {
                val button = MapSetButton(holder.context, null)
                button.layoutParams = RecyclerView.LayoutParams(-1, -2)
                return StrokeMode(button)
            }
        }
    }

    /**
     * Posts payload 0 for every position, for instance after the player's level or unlocked sets
     * change; mode 0 rows get a full rebind through the base method.
     */
    fun refreshAll() {
        for (i in 0 until items.size) {
            notifyItemChanged(i, 0)
        }
    }
}

/** The holder of a radio option row (mode 0): its key and label and its radio button. */
class PositiveClickListener(val root: FrameLayout, val radioButton: RadioButton) : RecyclerView.ViewHolder(root) {
    var key: String = ""
    var label: String = ""
}

/** The holder of a map set row (mode 1). */
class StrokeMode(val button: MapSetButton) : RecyclerView.ViewHolder(button)

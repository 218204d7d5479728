/*
 * Supplies the rows of a symbol drop-down. Each row shows an Emblem with its number, a preview of
 * baseFlag highlighting the symbol at that position, and a check mark when the position is in
 * selectedPositions. getView and getDropDownView both reuse or inflate the same layout and hand
 * off to bindView, and only getView can animate, driven by animateNewSelection. baseFlag,
 * selectedPositions and showSelection are public vars, so changes to them appear only on rows
 * bound afterward.
 */
package app.ralmenix.controls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import app.databinding.DetailViewBinding
import app.design.Emblem
import app.design.FlagDesign
import app.design.PartGroup
import com.dalsalor.drawtheflag.R

class SymbolTypeAdapter(context: Context, symbolTypes: List<Emblem>, var baseFlag: FlagDesign, var selectedPositions: ArrayList<Int>, var showSelection: Boolean) : ArrayAdapter<Emblem>(context, R.layout.dropdown_symbolitem, symbolTypes) {
    /**
     * Read only by getView; while it is true, a row that newly becomes selected plays the check-on
     * animation.
     */
    var animateNewSelection = false

    fun bindView(binding: DetailViewBinding, position: Int, animate: Boolean) {
        val checked = binding.checkedIcon
        val flagView = binding.flagView
        val symbolView = binding.symbolView
        val centerText = binding.centerText
        val emptyText = binding.emptyText
        val symbol = getItem(position)
        // A null item shows only the empty text, and the flag is made INVISIBLE rather than GONE
        // so it still takes up space.
        if (symbol == null) {
            emptyText.visibility = View.VISIBLE
            centerText.visibility = View.GONE
            symbolView.visibility = View.GONE
            flagView.visibility = View.INVISIBLE
            checked.visibility = View.GONE
            return
        }
        emptyText.visibility = View.GONE
        centerText.visibility = View.VISIBLE
        // Positions are shown counting from one, so position 0 reads as symbol number 1.
        centerText.text = context.getString(R.string.selector_symbol_number, position + 1)
        symbolView.visibility = View.VISIBLE
        symbolView.symbolType = symbol
        // Only the none emblem gets a caption; every other emblem gets an empty one, which also
        // clears a caption left on a recycled view.
        symbolView.innerText = if (symbolView.symbolType == Emblem.none) context.getString(R.string.images_default_caption) else ""
        flagView.visibility = View.VISIBLE
        flagView.highlightedItemGroup = PartGroup.SYMBOL
        flagView.highlightedSymbolIndex = position
        flagView.flag = baseFlag
        if (showSelection) {
            val selected = selectedPositions.contains(position)
            // The animation runs only when the row is selected, animation is requested and the
            // check is not already visible. A row rebound while already checked just stays
            // visible, and an unselected row turns INVISIBLE.
            if (!selected || !animate || checked.visibility == View.VISIBLE) checked.visibility = if (selected) View.VISIBLE else View.INVISIBLE else {
                checked.visibility = View.VISIBLE
                checked.startAnimation(AnimationUtils.loadAnimation(context, R.anim.selector_checkbox_on))
            }
        } else {
            checked.visibility = View.GONE
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: DetailViewBinding
        binding = if (convertView != null) {
            // A recycled row is rebound without inflating a new view.
            DetailViewBinding.bind(convertView)
        } else {
            // The layout is inflated with no parent, so its root's layout attributes are not
            // turned into layout params at this point.
            DetailViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.dropdown_symbolitem, null, false))
        }
        // Drop-down rows never animate the check mark.
        bindView(binding, position, false)
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: DetailViewBinding
        binding = if (convertView != null) {
            DetailViewBinding.bind(convertView)
        } else {
            DetailViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.dropdown_symbolitem, null, false))
        }
        bindView(binding, position, animateNewSelection)
        return binding.root
    }
}

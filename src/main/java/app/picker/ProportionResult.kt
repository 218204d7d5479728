/*
 * A dialog that lists the split ratios usable for the current stripe count and marks which one is
 * selected and which are already taken. Callers set stripeCount, selectedProportions, mainDesign,
 * mapSet and selectedProportion, and show() then rebuilds the adapter's list from those values.
 * Once the dialog is showing, setting selectedProportion moves the highlight in place. Before
 * that, the value is only stored and is applied on the next show().
 */
package app.picker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import app.design.MainDesign
import app.design.SplitRatio
import app.binding.ProportionDialogBinding
import app.callbacks.CallbackDispatcher
import app.ui.adapter.EqualStripeSelectionList
import app.ui.adapter.ItemSpacing
import app.util.visibleRect
import app.world.MapSet
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import flags.model.FlagValueResolver
import kotlin.math.min

class ProportionResult(context: Context) : Dialog(context) {

    private var proportion: SplitRatio = SplitRatio.EQUAL
    /**
     * The adapter is touched only while the dialog is showing, which means onCreate has already
     * built it. When the dialog is not showing, the value waits in proportion until show().
     */
    var selectedProportion: SplitRatio
        get() = proportion
        set(value) {
            proportion = value
            if (isShowing) {
                // The old position must be read before selected is overwritten below. Either index
                // is -1 when that ratio is not in the current list.
                val oldID = stripesProportionAdapter.items.indexOf(stripesProportionAdapter.selected)
                val newID = stripesProportionAdapter.items.indexOf(value)
                stripesProportionAdapter.selected = value
                stripesProportionAdapter.updateSelection(oldID, newID)
            }
        }
    private lateinit var stripesProportionAdapter: EqualStripeSelectionList
    var stripeCount: Int = 2
    /**
     * Ratios passed to the adapter as wrongItems. If they cover every listed ratio, the message
     * views are shown.
     */
    var selectedProportions: Set<SplitRatio> = mutableSetOf()
    var mainDesign: MainDesign = MainDesign.RECTANGULAR_10_7
    var mapSet: MapSet = MapSet.UNDEFINED

    private lateinit var binding: ProportionDialogBinding

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.proportion_dialog, null, false)
        binding = ProportionDialogBinding(view)
        setContentView(view)

        // The list starts with a single UNDEFINED entry. show() replaces it before the user sees
        // any items.
        stripesProportionAdapter = EqualStripeSelectionList(
            arrayListOf(SplitRatio.UNDEFINED),
            itemOffsets = ItemSpacing(
                context.resources.getDimensionPixelSize(R.dimen.smallest_gap),
                context.resources.getDimensionPixelSize(R.dimen.small_element_gap),
                context.resources.getDimensionPixelOffset(R.dimen.smaller_margin_small),
                context.resources.getDimensionPixelOffset(R.dimen.smaller_margin_small)
            ),
            callback = CallbackDispatcher(this)
        )

        binding.proportionsRecycler.apply {
            // FlexboxLayoutManager places the ratio items in wrapping rows.
            setNestedScrollingEnabled(false)
            layoutManager = FlexboxLayoutManager(context)
            adapter = stripesProportionAdapter
        }

        binding.okButton.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Sets the width to 95% of the shorter side of the visible area, for example 1080x2000
        // gives 1026 px.
        window?.visibleRect?.let { visibleRect ->
            window?.setLayout(
                min(visibleRect.width(), visibleRect.height()).times(0.95).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Keeps only SplitRatio values. EQUAL always stays, and any other ratio stays only if its
        // part count equals stripeCount, so with 3 stripes only three-part ratios join EQUAL.
        stripesProportionAdapter.items =
            FlagValueResolver(27).getListForMapSet(mapSet).filterIsInstance<SplitRatio>().filter { it == SplitRatio.EQUAL || it.getPartCount() == stripeCount }.toList()
        stripesProportionAdapter.stripeCount = stripeCount
        stripesProportionAdapter.wrongItems = selectedProportions.toSet()
        stripesProportionAdapter.selected = proportion
        stripesProportionAdapter.mainDesign = mainDesign
        stripesProportionAdapter.notifyDataSetChanged()
        // The message appears when no listed ratio is left unmarked. An empty item list also shows
        // it, because both sizes are 0.
        if (stripesProportionAdapter.items.intersect(selectedProportions).size ==
            stripesProportionAdapter.items.size
        ) {
            binding.messageText.visibility = TextView.VISIBLE
            binding.messageFrame.visibility = FrameLayout.VISIBLE
        } else {
            binding.messageText.visibility = TextView.GONE
            binding.messageFrame.visibility = FrameLayout.GONE
        }
    }
}

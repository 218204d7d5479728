/*
 * Adapts a list of nullable strings to rows for a spinner, each row showing a numbered title, the
 * string in its matching typeface and a flag preview with that text entry highlighted. getView and
 * getDropDownView share one layout and pass every row to bindItem, which sets visibility in both
 * directions, so a reused view is fully reset.
 */
package app.ralmenix.controls

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.DetailViewBinding
import app.design.FlagDesign
import app.design.PartGroup
import com.dalsalor.drawtheflag.widget.view.FlagView

/**
 * Strings, typefaces and the flag's texts are matched by index: entry i uses typefaces[i] and
 * highlights text i of baseFlag. Both vars are read on each bind.
 */
class TextItemAdapter(
    context: Context,
    strings: List<String?>,
    var typefaces: List<Typeface>,
    var baseFlag: FlagDesign
) : ArrayAdapter<String?>(context, 2131558613, strings) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is re-bound rather than re-inflated. A new row is inflated with no parent
        // and is not attached, leaving the adapter view to place it.
        val binding = (convertView?.let { DetailViewBinding.bind(it) }
            ?: DetailViewBinding.bind(
                LayoutInflater.from(context).inflate(
                    2131558613, null, false
                )
            ))
        bindItem(binding, position)
        return binding.root as LinearLayout
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = (convertView?.let { DetailViewBinding.bind(it) }
            ?: DetailViewBinding.bind(
                LayoutInflater.from(context).inflate(
                    2131558613, null, false
                )
            ))
        bindItem(binding, position)
        return binding.root as LinearLayout
    }

    fun bindItem(binding: DetailViewBinding, position: Int) {
        val previewView = binding.flagView as FlagView
        val textView4 = binding.emptyContentsText as TextView
        val textView3 = binding.contentsText as TextView
        val textView2 = binding.titleText as TextView
        val textView = binding.placeholderText as TextView
        val string = getItem(position)
        // A null entry shows only the placeholder. The preview is INVISIBLE rather than GONE, so
        // it still keeps its space in the row.
        if (string == null) {
            textView.setVisibility(View.VISIBLE)
            textView2.setVisibility(View.GONE)
            textView3.setVisibility(View.GONE)
            textView4.setVisibility(View.GONE)
            previewView.setVisibility(View.INVISIBLE)
            return
        }
        textView.setVisibility(View.GONE)
        textView2.setVisibility(View.VISIBLE)
        // Titles are numbered from 1, so position 0 is formatted as 1.
        textView2.setText(getContext().getString(2131953417, position + 1))
        if (string.length == 0) {
            textView3.setVisibility(View.GONE)
            textView4.setVisibility(View.VISIBLE)
        } else {
            textView3.setVisibility(View.VISIBLE)
            textView3.setText(string)
            // If typefaces is shorter than the string list, the row falls back to
            // Typeface.DEFAULT. With 3 strings and 2 typefaces, position 2 uses DEFAULT.
            val typeface =
                (if ((position < 0) || (position >= typefaces.size)) Typeface.DEFAULT else typefaces[position])
            textView3.setTypeface(typeface)
            textView4.setVisibility(View.GONE)
        }
        previewView.setVisibility(View.VISIBLE)
        previewView.highlightedItemGroup = PartGroup.TEXT
        previewView.highlightedTextIndex = position
        previewView.flag = baseFlag
    }
}

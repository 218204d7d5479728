package app.grouplist

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.DetailViewBinding
import app.design.FlagDesign
import app.model.MapSet
import app.util.fitSize
import app.util.goneIfFalse
import app.util.invisibleIfFalse
import app.util.loadBitmap
import com.dalsalor.drawtheflag.R
import java.util.Locale

/**
 * Vertical list row showing a flag's title, territory subtitle, rendered design and, for blank
 * entries, a bundled map image instead of the design.
 */
class FlagDetailView(context: Context) : FlagDetailBase(context) {
    private val binding: DetailViewBinding
    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        isClickable = true
        isFocusable = true
        // Theme ripple/selection drawable; the TypedArray is recycled right after reading so it is
        // not leaked.
        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        background = drawable

        // Inflating with this as root attaches the layout's children directly, so the binding must
        // be created afterwards.
        LayoutInflater.from(context).inflate(R.layout.flag_detail_item, this)
        binding = DetailViewBinding.bind(this)
    }
    override fun setProgressBarVisible(visible: Boolean) {
        binding.progressBar.visibility = visible.goneIfFalse
    }
    override fun bindData() {
        val name = binding.name
        val subtitle = binding.subtitle
        val image = binding.image
        val flag = binding.flag

        // Every field is reset on each bind because the view may be reused for another entry; null
        // data shows an empty title.
        name.text = data?.title ?: ""
        val territoryName = data?.territory?.name
        if (!territoryName.isNullOrBlank()) {
            subtitle.visibility = VISIBLE
            subtitle.text = territoryName
        } else {
            subtitle.visibility = GONE
        }
        // A bold territory flag renders the name in italic; the else branch restores NORMAL so a
        // reused view drops the italic.
        if (data?.territory?.isBold == true) {
            name.setTypeface(name.typeface, Typeface.ITALIC)
        } else {
            name.setTypeface(name.typeface, Typeface.NORMAL)

        }

        name.alpha = 1.0f
        flag.flag = data?.design ?: FlagDesign()
        flag.allowDecimalStripeSizes = true
        // Symbols are auto-reordered only for unlocked entries; a null data gives false here.
        flag.autoReorderSymbols = data?.locked == false
        // Locked entries show the design at full opacity, everything else (including null data) is
        // dimmed to 0.25.
        flag.alpha = if (data?.locked == true) 1.0f else 0.25f

        // The image is only loaded for blank entries with a non-blank code; other cases clear any
        // bitmap left from a previous bind.
        if (data?.blank == false) {
            image.setImageBitmap(null)
        } else if (data?.code?.isBlank() == true) {
            image.setImageBitmap(null)
        } else {
            val width = resources.getDimensionPixelSize(R.dimen.detail_image_width)
            val height = resources.getDimensionPixelSize(R.dimen.detail_image_height)
            val mapSetCode = data?.attributes?.mapSet?.folderName ?: MapSet.UNDEFINED
            // Path is flags/<mapSet folder>/<lowercase code>.png; Locale.ROOT keeps lowercasing
            // independent of the device language.
            val bitmap = context.loadBitmap("flags/$mapSetCode/${data?.code?.lowercase(Locale.ROOT)}.png", width, height)
            if (bitmap != null) {
                // Width is recomputed from the bitmap's aspect ratio so the image keeps its
                // proportions at the fixed height; height is left unchanged.
                val size = fitSize(width, height, bitmap.width.toFloat() / bitmap.height)
                image.layoutParams = (image.layoutParams as MarginLayoutParams).apply {
                    this.width = size.width.toInt()
                }
            }
            image.setImageBitmap(bitmap)
        }
        // INVISIBLE rather than GONE keeps the flag's space in the layout when hidden.
        flag.visibility = (data?.blank == true || (data?.locked == true && data?.id == 0L)).invisibleIfFalse
        image.visibility = (data?.blank == true).goneIfFalse

        // The extra marker appears only for unlocked, non-blank entries whose design is plain.
        binding.extra.visibility = (data?.locked == false && data?.blank == false && data?.design?.isPlain == true).goneIfFalse

        flag.separateSameColoredStripes = data?.locked == false
    }
}

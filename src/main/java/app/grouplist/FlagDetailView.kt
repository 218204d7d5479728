/*
 * Renders one GameFlagData entry as a clickable detail row with a name, an optional territory
 * subtitle, a drawn flag and, when the entry names an image, a bitmap loaded from assets. Each
 * update call reads the current data, derives the locked and blank states, and from them sets the
 * flag's opacity, whether the flag or the image shows, and whether the extra view appears.
 */
package app.grouplist

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.graphics.BitmapFactory
import app.binding.FlagDetailItemBinding
import app.design.FlagDesign
import app.ui.util.VisibilityUtils
import app.world.MapSet
import game.ui.model.GameFlagData
import com.dalsalor.drawtheflag.R
import java.util.Locale

class FlagDetailView(context: Context) : FlagDetailBase(context) {
    private val binding: FlagDetailItemBinding
    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        isClickable = true
        isFocusable = true
        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        background = drawable

        LayoutInflater.from(context).inflate(R.layout.flag_detail_item, this)
        binding = FlagDetailItemBinding.bind(this)
    }
    override fun setProgressBarVisible(visible: Boolean) {
        binding.progressBar.visibility = VisibilityUtils.visibleIf(visible)
    }
    /**
     * The data is a GameFlagData: a guessed territory or an invented flag counts as locked (its
     * design shown in full), and an entry with an image uid is blank (its bundled image shown).
     */
    override fun update() {
        // Null data is tolerated throughout: the name becomes empty, the subtitle hides and the
        // flag falls back to a default FlagDesign.
        val data = data as GameFlagData?
        val locked = data?.isRight == true || data?.isInvented == true
        val blank = data?.flagImageUid?.isNotBlank() == true
        val name = binding.name
        val subtitle = binding.subtitle
        val image = binding.image
        val flag = binding.flag

        name.text = data?.name ?: ""
        val territoryName = data?.territory?.name
        if (!territoryName.isNullOrBlank()) {
            subtitle.visibility = VISIBLE
            subtitle.text = territoryName
        } else {
            subtitle.visibility = GONE
        }
        // The else branch resets the style to normal so an italic name set by an earlier update
        // does not carry over.
        if (data?.territory?.isLocked == true) {
            name.setTypeface(name.typeface, Typeface.ITALIC)
        } else {
            name.setTypeface(Typeface.create(name.typeface, Typeface.NORMAL))

        }

        name.alpha = 1.0f
        flag.flag = data?.flag ?: FlagDesign()
        flag.allowDecimalStripeSizes = true
        flag.autoReorderSymbols = !locked
        // Unlocked entries draw the flag at quarter opacity, so only locked ones show the design
        // at full strength.
        flag.alpha = if (locked) 1.0f else 0.25f

        if (!blank) {
            image.setImageBitmap(null)
        } else if (data?.flagImageUid?.isBlank() == true) {
            image.setImageBitmap(null)
        } else {
            val width = resources.getDimensionPixelSize(R.dimen.detail_image_width)
            val height = resources.getDimensionPixelSize(R.dimen.detail_image_height)
            val mapSetCode = (data?.map?.mapSet ?: MapSet.UNDEFINED).id
            val bitmap = try {
                // The asset path is flags/<map set id>/<uid>.png, with the uid lowercased under
                // Locale.ROOT so the device language cannot change the file name; a missing file
                // yields a null bitmap instead of an exception.
                context.assets.open("flags/$mapSetCode/${data?.flagImageUid?.lowercase(Locale.ROOT)}.png").use { BitmapFactory.decodeStream(it) }
            } catch (e: java.io.IOException) {
                null
            }
            if (bitmap != null) {
                image.layoutParams = (image.layoutParams as MarginLayoutParams).apply {
                    // Width follows the bitmap's aspect ratio at the fixed detail height, e.g. a
                    // 120 px height and a 300×200 bitmap give 180 px.
                    this.width = (height * bitmap.width.toFloat() / bitmap.height).toInt()
                }
            }
            image.setImageBitmap(bitmap)
        }
        // INVISIBLE rather than GONE keeps the flag's space in the layout when hidden, which it is
        // while the image shows.
        flag.visibility = if (blank || (locked && data?.gameId == 0L)) INVISIBLE else VISIBLE
        image.visibility = VisibilityUtils.visibleIf(blank)

        // The extra view is shown only for an unlocked entry without an image whose flag is plain.
        binding.extra.visibility = VisibilityUtils.visibleIf(!locked && !blank && data?.flag?.isPlain == true)

        flag.separateSameColoredStripes = !locked
    }
}

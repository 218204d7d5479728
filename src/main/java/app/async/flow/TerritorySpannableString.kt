/*
 * Builds a territory label and styles it with two text appearances read through the given theme.
 * The constructor joins the parts in one of four ways. Init then bolds the name, which starts
 * right after the group prefix. When there is a subtext, init also scales and dims everything
 * after the name and its space. If styling throws, the error is logged and the text keeps its
 * default style.
 */
package app.async.flow

import app.storage.ExceptionCreator
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.dalsalor.drawtheflag.R
import androidx.core.graphics.ColorUtils
import app.log.AppLog

/**
 * Text made of an optional prefix, a bold territory name and an optional smaller, dimmed subtext.
 */
class TerritorySpannableString(group: String,
                               territoryName: String,
                               subtext: String,
                               territoryStyleAttrs: Resources.Theme
) :
    SpannableString(
        if (group.isBlank() && subtext.isBlank()) {
            /**
             * Example: a blank group and a blank subtext leave just the name, so the bold span
             * runs from 0 to territoryName.length.
             */
            territoryName
        } else if (group.isBlank() && !subtext.isBlank()) {
            // The single space here is the one character that init skips, through its +1 offsets,
            // before the subtext spans.
            territoryName + " " + subtext
        } else if (!group.isBlank() && subtext.isBlank()) {
            // The group is joined with no space, so the name starts exactly at group.length.
            group + territoryName
        } else {
            "$group$territoryName $subtext"
        }
    ) {

    init {
        val concatenatedString = this.toString()
        // Index 0 of each array is textSize and index 1 is textColor, in the order of this
        // intArrayOf. The getters below read by those indices.
        val nameAttrs : TypedArray = territoryStyleAttrs.obtainStyledAttributes(
            R.style.TextAppearance_TerritoryName, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
        val abbr : TypedArray = territoryStyleAttrs.obtainStyledAttributes(
            R.style.TextAppearance_TerritoryAbbrev, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
        try{
            // A result of -1 means the size is missing, and the check before the division relies
            // on it.
            val textSizeTerr : Int = nameAttrs.getDimensionPixelSize(0, -1)
            val textSizeAbbr : Int = abbr.getDimensionPixelSize(0, -1)
            val textColorAbbr : Int = abbr.getColor(1, Color.BLACK)
            setSpan(StyleSpan(Typeface.BOLD), group.length, group.length + territoryName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            if (subtext.isNotEmpty()) {
                if (textSizeTerr != -1 && textSizeAbbr != -1) {
                    // The ratio is subtext size over name size. For example, 12px over 16px gives
                    // 0.75.
                    setSpan(RelativeSizeSpan(textSizeAbbr.toFloat() / textSizeTerr), group.length + territoryName.length + 1,
                        concatenatedString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // the subtext color gets an alpha of 204
                setSpan(ForegroundColorSpan(ColorUtils.setAlphaComponent(textColorAbbr, 204)),
                    group.length + territoryName.length + 1, concatenatedString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }catch(e: Exception){
            // Any styling failure lands here, and whatever spans were set before it stay in place.
            AppLog.warning("TerritorySpannableStri.",
                "Error styling territory name. Territory name will be displayed with default style.", e, ExceptionCreator(29))
        }
        // Both arrays are recycled after the try/catch, so they are released whether styling
        // succeeded or failed.
        abbr.recycle()
        nameAttrs.recycle()
    }
}

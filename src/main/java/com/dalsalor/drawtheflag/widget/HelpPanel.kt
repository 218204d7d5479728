/*
 * Shows up to four help texts and a group of sample flags inside one inflated panel. Each text
 * setter stores its string and passes it to bindHelpText, which turns it into a Spanned and swaps
 * every known {{tag}} marker for a tinted icon, or for a localized word when the icon can't be
 * built. The second to fourth texts hide their view when blank, while the first stays visible.
 * setSampleFlags picks which sample view is shown, and hide() hands closing to whoever set
 * closeListener.
 */
package com.dalsalor.drawtheflag.widget

import androidx.core.content.ContextCompat
import app.binding.HelpPanelBinding
import app.util.EnumParser
import app.design.PartGroup
import app.storage.ExceptionCreator
import app.ui.editor.AnimationUpdateListener
import app.ui.editor.FunctionReferenceInvoker
import app.ui.editor.HelpPanelClickListener
import app.log.AppLog
import app.ui.util.VisibilityUtils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.dalsalor.drawtheflag.R

class HelpPanel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0)
{
    private var text1: String = ""
    private var text2: String = ""
    private var text3: String = ""
    private var text4: String = ""

    private var sampleFlags: PartGroup = PartGroup.NONE
    val binding: HelpPanelBinding

    var closeListener: (() -> Unit)? = null

    var sampleFlagsCollapsedOrExpandedListener: (() -> Unit)? = null

    init
    {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.help_panel, this)

        // Binding comes after the inflate call, since it looks up the children that the inflate
        // just added to this panel.
        binding = HelpPanelBinding.bind(this)

        // Set events for click on icons.
        binding.btnClose.setOnClickListener(HelpPanelClickListener(this, 0))
        binding.sampleFlagsBinding.sampleFlagsExpanderView.setOnClickListener(HelpPanelClickListener(this, 1))
    }

    /** Closes the panel as its close button does. */
    fun hide()
    {
        closeListener?.invoke()
    }

    fun startHighlightAnimation()
    {
        val colorStart = ContextCompat.getColor(context, R.color.setting_file_selector_color)
        val colorEnd = ContextCompat.getColor(context, R.color.setting_file_selector_color_end)
        val colorAnimation = ValueAnimator.ofObject(
            ArgbEvaluator(), colorStart, colorEnd, colorStart)
        // The animator runs from the start color to the end color and back within 750 ms, so the
        // highlight ends on the color it began with.
        colorAnimation.setDuration(750L)
        colorAnimation.addUpdateListener(
            AnimationUpdateListener(this, 0))
        colorAnimation.start()
    }

    fun bindHelpText(textView: TextView, text: String)
    {
        // Every text is converted first, so text without markers goes through the same conversion
        // as text with them.
        val txt2: Spanned = EnumParser.fromHtml(text)

        // A plain substring test avoids running the regex on text that can't contain a marker.
        if(text.contains("{{"))
        {
            var spn = SpannableString(txt2)

            // Matching runs over the raw text, and only lowercase letters and underscores count.
            // For example "{{Gear}}" is not matched and stays as literal text, while "{{}}" is
            // matched and reported as unknown.
            for(matchResult in Regex("""\{\{[a-z_]*\}\}""").findAll(text))
            {
                val idByTag = when(matchResult.value)
                {
                    "{{trashcan}}" -> R.drawable.trashcan
                    "{{gear}}" -> R.drawable.gear
                    "{{reset}}" -> R.drawable.reset
                    "{{rename}}" -> R.drawable.rename
                    "{{folder_move}}" -> R.drawable.folder_move
                    "{{expand}}" -> R.drawable.expand
                    "{{plus_circle}}" -> R.drawable.plus_circle
                    else -> null
                }

                // This table must list the same tags as the icon table above, since a tag missing
                // from either one is treated as unknown.
                val nameByTag = when(matchResult.value)
                {
                    "{{trashcan}}" -> R.string.trashcan
                    "{{gear}}" -> R.string.gear
                    "{{reset}}" -> R.string.reset
                    "{{rename}}" -> R.string.rename
                    "{{folder_move}}" -> R.string.folder_move
                    "{{expand}}" -> R.string.expand
                    "{{plus_circle}}" -> R.string.plus_circle
                    else -> null
                }

                // Tags without an icon or a replacement text are reported as unknown.
                if(idByTag != null && nameByTag != null)
                {
                    val theme = context.theme

                    val iconId: Int = idByTag
                    val replacementString: Int = nameByTag
                    val searchString: String = matchResult.value

                    // A repeated tag is found at its first copy not yet shown as an icon, so each
                    // match handles the earliest remaining copy.
                    val start = indexOfUnspanned(spn, searchString)
                    // The result is -1 when spn holds no copy of the tag that isn't already an
                    // icon. Positions come from spn instead of the regex match because the match
                    // offsets refer to the raw text.
                    if(start != -1)
                    {
                        try
                        {
                            // Fetch the Drawable
                            val icon = ContextCompat.getDrawable(context, iconId)
                            if (icon != null)
                            {
                                // Tint the drawable with the theme's primary text color.
                                val attrs = theme.obtainStyledAttributes(
                                    R.style.AppTheme,
                                    intArrayOf(android.R.attr.textColorPrimary))
                                // Color.BLACK is used when the theme doesn't resolve the
                                // attribute.
                                val tint = attrs.getColor(0, Color.BLACK)
                                // The TypedArray is recycled only after the color has been read,
                                // and it must not be read again afterwards.
                                attrs.recycle()
                                EnumParser.setTint(icon, tint)

                                // Set bounds to dp size in dimens.
                                val dimenConstant: Int = R.dimen.max_flag_part_summary_icon_dimensions
                                val dimen = context.resources.getDimensionPixelSize(dimenConstant)
                                // Bounds must be set on the drawable, or ImageSpan has no size to
                                // draw. Both sides use the same dimension, so the icon is square.
                                icon.setBounds(0,0, dimen, dimen)

                                // Create a new Span and insert it.
                                val span = ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
                                // The span covers exactly the tag's characters, so "{{gear}}" at
                                // start 4 spans 4 to 12 and those eight characters are drawn as
                                // the icon.
                                spn.setSpan(span, start, start + searchString.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            else
                            {
                                throw Exception("Icon is null.")
                            }
                        }
                        catch(e: Exception)
                        {
                            AppLog.warning("insertIcon",
                                "Error insert icon into string. Replacement string will be used instead.", e, ExceptionCreator(8))

                            // This replacement changes the text's length. Each later match looks
                            // up its position again in the current spn, so it isn't thrown off by
                            // the shift.
                            spn = SpannableString(spn.replaceRange(start,
                                start + searchString.length,
                                (context.getString(replacementString))))
                        }
                    }
                    else
                    {
                        AppLog.warning("insertIcon",
                            "Substring \"$searchString\" not found in the string.", ExceptionCreator(9))
                    }
                }
                else
                {
                    AppLog.warning("HelpPanel",
                        "Unknown tag ${matchResult.value} in help text.", FunctionReferenceInvoker(0))
                }
            }

            // The spanned copy is set only when at least one marker might have been handled.
            // Otherwise the plain converted text below is used.
            textView.text = spn
        }
        else
        {
            textView.text = txt2
        }
    }

    fun getText1(): String { return text1 }
    fun getText2(): String { return text2 }
    fun getText3(): String { return text3 }
    fun getText4(): String { return text4 }

    fun setText1(value: String)
    {
        text1 = value
        bindHelpText(binding.txtHelpText1, text1)
    }

    fun setText2(value: String)
    {
        text2 = value
        bindHelpText(binding.txtHelpText2, text2)
        // isBlank treats a string of only whitespace as empty, so such text hides its view too.
        binding.txtHelpText2.visibility = VisibilityUtils.goneIf(text2.isBlank())
    }

    fun setText3(value: String)
    {
        text3 = value
        bindHelpText(binding.txtHelpText3, text3)
        binding.txtHelpText3.visibility = VisibilityUtils.goneIf(text3.isBlank())
    }

    fun setText4(value: String)
    {
        text4 = value
        bindHelpText(binding.txtHelpText4, text4)
        binding.txtHelpText4.visibility = VisibilityUtils.goneIf(text4.isBlank())
    }

    fun setSampleFlags(value: PartGroup)
    {
        sampleFlags = value
        // The section is hidden for NONE and shown for any other group; each sample flag shows
        // only for its own group.
        binding.sampleFlagsBinding.sampleFlagsSection.visibility = VisibilityUtils.goneIf(sampleFlags == PartGroup.NONE)
        binding.sampleFlagsBinding.stripesView.visibility = VisibilityUtils.visibleIf(sampleFlags == PartGroup.STRIPES)
        binding.sampleFlagsBinding.frontShapeView.visibility = VisibilityUtils.visibleIf(sampleFlags == PartGroup.FRONT_SHAPE)
        binding.sampleFlagsBinding.backShapeView.visibility = VisibilityUtils.visibleIf(sampleFlags == PartGroup.BACK_SHAPE)
        binding.sampleFlagsBinding.symbolView.visibility = VisibilityUtils.visibleIf(sampleFlags == PartGroup.SYMBOL)
    }

    fun getSampleFlags(): PartGroup
    {
        return sampleFlags
    }

    /**
     * Finds the first copy of searchString that no ImageSpan covers yet. For example, with "a
     * {{gear}} b {{gear}}" and a span already on 2 to 10, the first hit at 2 is skipped and the
     * search resumes from 3, returning 13. If every copy is covered, the result is -1.
     */
    private fun indexOfUnspanned(spn: Spanned, searchString: String): Int
    {
        var i = spn.indexOf(searchString)
        while(i != -1 && spn.getSpans(i, i + searchString.length, ImageSpan::class.java).isNotEmpty())
            i = spn.indexOf(searchString, i + 1)
        return i
    }

    companion object { const val DEFAULT_VALUE = 0 }
}

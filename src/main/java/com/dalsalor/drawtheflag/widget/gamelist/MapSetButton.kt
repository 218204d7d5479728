/*
 * Builds a tappable map set tile from an inflated layout, with a title, description, cost, image
 * and a lock overlay that holds an unlock button and a progress bar. Views are found once in init
 * and kept in a MapSetButtonBinding, and a missing view throws with its resource name. XML
 * attributes are applied through AttributeApplier while image refreshes are held back, and then
 * updateImage runs once. The image comes from imageResId. It falls back to alternativeImageResId
 * when the primary is unset or fails to load, and it is cleared when neither loads. Taps on the
 * tile and on the unlock button go to the listener properties.
 */
package com.dalsalor.drawtheflag.widget.gamelist

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import app.binding.MapSetButtonBinding
import app.callbacks.AttributeApplier
import app.log.AppLog
import app.ui.util.VisibilityUtils
import com.dalsalor.drawtheflag.R
import app.ui.editor.FunctionReferenceInvoker

class MapSetButton(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {
    /**
     * updateImage treats both null and 0 as unset. Every assignment reloads the image unless
     * attributes are still being applied.
     */
    var imageResId: Int? = null
        set(value) {
            field = value
            this.updateImage()
        }

    /**
     * Used when imageResId is unset or fails to load. For example, with imageResId 0 and a valid
     * alternative, the alternative is shown.
     */
    var alternativeImageResId: Int? = null
        set(value) {
            field = value
            this.updateImage()
        }

    var cost: Int = 0
        set(value) {
            // The cost is shown as a plain decimal, so 150 appears as "150".
            field = value
            (this.binding.costText as TextView).text = value.toString()
        }

    var reducedCostPadding: Boolean = false
        set(value) {
            field = value
            val costLayout: View = this.binding.costLayout as RelativeLayout
            val params = costLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Chooses one of two dimension resources for the end margin of the cost block,
            // depending on the flag.
            params.marginEnd =
                if (field) resources.getDimensionPixelOffset(2131165430)
                else resources.getDimensionPixelOffset(2131165425)
            // Assigning the params back requests a layout pass, so the new margin is applied.
            costLayout.layoutParams = params
        }

    private var locked: Boolean = false
    var clickListener: (() -> Unit)? = null
    var unlockListener: (() -> Unit)? = null
    private val binding: MapSetButtonBinding
    private var initializing: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(2131558506, this, false)
        addView(view)

        // Returns Nothing, so it can stand on the right of ?: and each view found is typed as
        // non-null.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val unlockButton = view.findViewById<View>(2131361957) as Button?
            ?: missingView(2131361957)
        val container = view as FrameLayout
        // These views are only checked for presence and are not kept in the binding.
        view.findViewById<View>(2131362264) as GridLayout? ?: missingView(2131362264)
        view.findViewById<View>(2131362407) as AppCompatImageView? ?: missingView(2131362407)
        val image = view.findViewById<View>(2131362434) as AppCompatImageView?
            ?: missingView(2131362434)
        val lockOverlay = view.findViewById<View>(2131362580) as LinearLayout?
            ?: missingView(2131362580)
        val progress = view.findViewById<View>(2131362730) as ProgressBar?
            ?: missingView(2131362730)
        val costLayout = view.findViewById<View>(2131362786) as RelativeLayout?
            ?: missingView(2131362786)
        val costText = view.findViewById<View>(2131363036) as TextView?
            ?: missingView(2131363036)
        val descriptionText = view.findViewById<View>(2131363040) as TextView?
            ?: missingView(2131363040)
        val titleText = view.findViewById<View>(2131363142) as TextView?
            ?: missingView(2131363142)
        view.findViewById<View>(2131363156) as TextView? ?: missingView(2131363156)

        // The root FrameLayout fills two binding parameters, and setLocked reaches it through
        // binding.container.
        binding = MapSetButtonBinding(
            container, unlockButton, container, image, lockOverlay, progress, costLayout,
            costText, descriptionText, titleText
        )
        // Image updates are skipped while the XML attributes are applied.
        initializing = true
        val attributes = context.obtainStyledAttributes(set, R.styleable.MapSetButton)
        AttributeApplier(this, 3).invoke(attributes)
        // After recycle the TypedArray goes back to the pool and must not be read again.
        attributes.recycle()
        initializing = false
        // Both image ids are now set from XML, so one refresh applies the fallback rules to the
        // pair. Refreshing per attribute could try the primary before the alternative was known.
        updateImage()
        // The listeners are read on each tap, so they may be assigned after construction. A null
        // listener makes the tap do nothing.
        container.setOnClickListener { clickListener?.invoke() }
        unlockButton.setOnClickListener { unlockListener?.invoke() }
    }

    var description: String
        get() = (this.binding.descriptionText as TextView).text.toString()
        set(value) {
            (this.binding.descriptionText as TextView).text = value
        }

    var title: String
        get() = (this.binding.titleText as TextView).text.toString()
        set(value) {
            // The unlock button's content description is formatted from the same title, so its
            // accessibility text stays in step with the title.
            val binding = this.binding
            (binding.titleText as TextView).text = value
            (binding.unlockButton as Button).contentDescription =
                resources.getString(R.string.unlock_map_set_button_content_description_format, value)
        }

    /**
     * Locking shows the overlay, makes the tile body not clickable and switches to the locked
     * background. Unlocking reverses all three.
     */
    fun setLocked(value: Boolean) {
        this.locked = value
        val binding = this.binding
        (binding.lockOverlay as LinearLayout).visibility = VisibilityUtils.visibleIf(value)
        (binding.container as FrameLayout).isClickable = !value
        (binding.container as FrameLayout).background =
            if (value) ContextCompat.getDrawable(context, 2131231042) else ContextCompat.getDrawable(context, 2131231041)
    }

    /**
     * A disabled button is dimmed to about a third of full opacity (0.333) as well as made
     * unresponsive.
     */
    fun setUnlockEnabled(value: Boolean) {
        val binding = this.binding
        (binding.unlockButton as Button).isEnabled = value
        (binding.unlockButton as Button).alpha = if (value) 1.0f else 0.333f
    }

    fun setUnlockProgressVisible(value: Boolean) {
        (this.binding.progress as ProgressBar).visibility = VisibilityUtils.visibleIf(value)
    }

    fun updateImage() {
        val imageResId = this.imageResId
        val alternativeImageResId = this.alternativeImageResId
        // Returns without touching the image while init applies attributes, because init calls
        // this once afterwards.
        if (this.initializing) {
            return
        }
        val binding = this.binding
        if (imageResId != null && imageResId != 0) {
            try {
                (binding.image as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(context, imageResId))
                return
            } catch (e: Exception) {
                if (alternativeImageResId != null && alternativeImageResId != 0) {
                    val str = "Error loading resource " + imageResId + ": " + e.message +
                        ". Alternative resource " + alternativeImageResId + " will be used instead."
                    // A fallback that works is logged only at info level through Log.i. The
                    // failure paths log warnings through AppLog.
                    Log.i("MapSetButton", str)
                    try {
                        (binding.image as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(context, alternativeImageResId))
                        return
                    } catch (e1: Exception) {
                        val str1 = "Error loading both resource " + imageResId + " and " + alternativeImageResId +
                            ". Button will have no image."
                        // Both ids failed, so the image is cleared rather than left showing an
                        // earlier drawable.
                        AppLog.warning("MapSetButton", str1, e1, FunctionReferenceInvoker(4, null))
                        (binding.image as AppCompatImageView).setImageDrawable(null)
                        return
                    }
                }
                val str = "Error loading resource " + imageResId +
                    ". No alternative resource is defined, so button will have no image."
                AppLog.warning("MapSetButton", str, e, FunctionReferenceInvoker(5, null))
                (binding.image as AppCompatImageView).setImageDrawable(null)
                return
            }
        }

        // Reached when imageResId is null or 0. A null primary with an alternative set shows the
        // alternative directly, with no failure logged.
        if (alternativeImageResId != null && alternativeImageResId != 0) {
            try {
                (binding.image as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(context, alternativeImageResId))
                return
            } catch (e: Exception) {
                val str = "Error loading alternative resource " + alternativeImageResId +
                    ". No primary resource is defined, so button will have no image."
                AppLog.warning("MapSetButton", str, e, FunctionReferenceInvoker(6, null))
                (binding.image as AppCompatImageView).setImageDrawable(null)
                return
            }
        }

        (binding.image as AppCompatImageView).setImageDrawable(null)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}

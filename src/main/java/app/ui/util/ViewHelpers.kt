/*
 * Static wrappers through which Java callers and view bindings find child views, set start and end
 * margins and ConstraintLayout constraints, read an activity's display metrics and pick a
 * configuration's locale.
 */
package app.ui.util

import android.app.Activity
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.core.os.ConfigurationCompat
import app.util.EnumParser
import java.util.Locale

/** View lookup and layout-parameter helpers shared by the views and their bindings. */
object ViewHelpers {

    /** The first descendant of [rootView] (not [rootView] itself) with the given [id], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Both margin setters pass their arguments unchanged to EnumParser and return its result.
     */
    @JvmStatic
    fun setMarginStart(params: ViewGroup.MarginLayoutParams, margin: Int) = EnumParser.setMarginStart(params, margin)

    @JvmStatic
    fun setMarginEnd(params: ViewGroup.MarginLayoutParams, margin: Int) = EnumParser.setMarginEnd(params, margin)

    /**
     * The three constraint setters only store the id in params; the change takes effect once those
     * params are applied to the view.
     */
    @JvmStatic
    fun setStartToStart(params: ConstraintLayout.LayoutParams, id: Int) {
        params.startToStart = id
    }

    @JvmStatic
    fun setStartToEnd(params: ConstraintLayout.LayoutParams, id: Int) {
        params.startToEnd = id
    }

    @JvmStatic
    fun setEndToEnd(params: ConstraintLayout.LayoutParams, id: Int) {
        params.endToEnd = id
    }

    @JvmStatic
    fun getDisplayMetrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics

    /**
     * Index 0 is the configuration's first, highest-priority locale.
     */
    @JvmStatic
    fun getLocale(configuration: Configuration): Locale = ConfigurationCompat.getLocales(configuration)[0]
}

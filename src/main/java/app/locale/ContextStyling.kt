/*
 * Helpers for reading styled XML attributes and for building a Context whose resources use a given
 * locale, plus a ContextStyling object that exposes them as static methods for Java callers.
 * withStyledAttributes obtains the TypedArray, hands it to the callback and then recycles it, so
 * the callback must not keep it. createLocalizedContext applies the locale in one of three ways
 * chosen by API level.
 */
package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.os.Build
import android.os.LocaleList
import android.util.AttributeSet
import java.util.Locale

inline fun Context.withStyledAttributes(
    attributeSet: AttributeSet?,
    resId: IntArray,
    callback: (TypedArray) -> Unit
) {
    // A null attribute set skips both obtaining the array and calling the callback.
    if (attributeSet != null) {
        val typedArray = obtainStyledAttributes(attributeSet, resId)
        try {
            callback(typedArray)
        } finally {
            // Exceptions from recycle are dropped, so an exception thrown by the callback is the
            // one that propagates.
            try {
                typedArray.recycle()
            } catch (e: Exception) {
            }
        }
    }
}

/**
 * Wraps this context with a locale-specific context.
 */
fun Context.createLocalizedContext(locale: Locale) : ContextWrapper {
    val resources = resources
    val configuration = resources.configuration
    var modifiedContext: Context = this
    // On API 24 and up this also sets the default LocaleList for the whole process, not just the
    // returned context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.setLocale(locale)
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        modifiedContext = createConfigurationContext(configuration)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        configuration.setLocale(locale)
        modifiedContext = createConfigurationContext(configuration)
    } else {
        // Below API 17 the existing resources are updated in place, so the returned wrapper wraps
        // this context itself.
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
    return ContextWrapper(modifiedContext)
}

/** Runs [block] for each attribute set in this array, with the index to read it at and the attribute it is. */
inline fun TypedArray.runIndexed(block: TypedArray.(index: Int, attribute: Int) -> Unit) {
    for (i in 0 until indexCount) {
        val attribute = getIndex(i)
        // Both block arguments receive the same getIndex(i) value.
        block(attribute, attribute)
    }
}

/** The styling helpers above, called as `ContextStyling.x(context, ...)`. */
object ContextStyling {
    @JvmStatic
    fun withStyledAttributes(context: Context, attributeSet: AttributeSet?, resId: IntArray, callback: (TypedArray) -> Any?) =
        context.withStyledAttributes(attributeSet, resId) { callback(it) }

    /**
     * Behaves the same as withStyledAttributes; in both, the callback's return value is discarded.
     */
    @JvmStatic
    fun applyAttributes(context: Context, attributeSet: AttributeSet?, resId: IntArray, callback: (TypedArray) -> Any?) =
        context.withStyledAttributes(attributeSet, resId) { callback(it) }

    @JvmStatic
    fun createLocalizedContext(context: Context, locale: Locale): ContextWrapper = context.createLocalizedContext(locale)
}

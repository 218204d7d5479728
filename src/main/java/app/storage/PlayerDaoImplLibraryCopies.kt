// Library code that stood in PlayerDaoImpl.kt: AppCompat's reflective access to hidden
// AutoCompleteTextView methods (SearchView's PreAPI29 reflector), the cancel listener that ends a
// Fragment's animated view transition, and the holder the UMP consent request fills with the
// application's id, name and version, built through the extra constructors, that the build had
// merged into the app's players DAO. Nothing in the app calls them; this file is left out of the
// build (see README.md).
package app.storage

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import java.lang.reflect.Method

/**
 * Three nullable slots shared by unrelated constructors. They hold either reflective Method
 * handles or, for onCancel, a view, its parent group and an f_2.
 */
class PlayerDaoImplLibraryCopies : I.e_2 {
    @JvmField
    var __db: Any? = null

    @JvmField
    var __insertAdapterOfplayer: Any? = null

    @JvmField
    var __updateAdapterOfplayer: Any? = null

    /**
     * Leaves all three slots null so a caller can fill them in as plain fields.
     */
    constructor(flag: Boolean)

    /**
     * Animation form: onCancel casts the slots back to View, ViewGroup and f_2 in this order.
     */
    constructor(view: View, group: ViewGroup, animationInfo: androidx.fragment.app.f_2) {
        this.__db = view
        this.__insertAdapterOfplayer = group
        this.__updateAdapterOfplayer = animationInfo
    }

    // Looks up hidden AutoCompleteTextView methods; missing ones stay null.
    constructor() {
        // Throws UnsupportedClassVersionError on API 29 and above, before any reflective lookup
        // runs.
        assertApiBelow29()
        try {
            // Each lookup has its own try block, so one missing method does not stop the others
            // from being found.
            val declaredMethod: Method =
                AutoCompleteTextView::class.java.getDeclaredMethod("doBeforeTextChanged")
            this.__db = declaredMethod
            // setAccessible(true) lets the non-public declared method be invoked through this
            // Method later.
            declaredMethod.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
        try {
            val declaredMethod: Method =
                AutoCompleteTextView::class.java.getDeclaredMethod("doAfterTextChanged")
            this.__insertAdapterOfplayer = declaredMethod
            declaredMethod.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
        try {
            // getMethod finds only public methods, unlike the getDeclaredMethod lookups above.
            val method: Method =
                AutoCompleteTextView::class.java.getMethod("ensureImeVisible", Boolean::class.javaPrimitiveType)
            this.__updateAdapterOfplayer = method
            method.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
    }

    /**
     * The slots must come from the View/ViewGroup/f_2 constructor, or the casts fail.
     */
    override fun onCancel() {
        val view = this.__db as View
        // Stops the animation before ending the view transition and notifying f_2.
        view.clearAnimation()
        (__insertAdapterOfplayer as ViewGroup).endViewTransition(view)
        (__updateAdapterOfplayer as androidx.fragment.app.f_2).d()
    }

    companion object {
        @JvmStatic
        fun assertApiBelow29() {
            // For example, API 28 returns normally, while API 29 and every later level throw.
            if (Build.VERSION.SDK_INT >= 29) {
                // This is an Error rather than an Exception, so a caller's catch of Exception does
                // not stop it.
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }
}

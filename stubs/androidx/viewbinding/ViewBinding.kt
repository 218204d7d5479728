// Stand-in for AndroidX View Binding's runtime (androidx.databinding:viewbinding), which is not
// served here: the interface of a generated binding.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}

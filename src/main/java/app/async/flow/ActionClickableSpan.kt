/*
 * Runs the wrapped FunctionReferenceAdapter whenever the span's text is clicked.
 */
package app.async.flow

import app.callbacks.FunctionReferenceAdapter
import android.text.style.ClickableSpan
import android.view.View

class ActionClickableSpan(val action: FunctionReferenceAdapter) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }
}

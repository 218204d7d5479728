/*
 * Inflates the privacy layout into itself, binds its WebView, then shows the HTML read from the
 * privacy.htm asset, or a plain-text apology if reading or loading throws.
 */
package app.privacy

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.viewbinding.ViewBindings
import app.binding.WebViewBinding
import app.ui.editor.FunctionReferenceInvoker
import com.dalsalor.drawtheflag.R
import app.log.AppLog

class PrivacyPolicyView(context: Context) : MatchParentFrameLayout(context) {
    @JvmField
    val binding: WebViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.privacy, this)
        // The layout was attached to this view by inflate, so the WebView is looked up among this
        // view's children.
        val webView = ViewBindings.findChildViewById<WebView>(this, R.id.web_view)
        if (webView == null) {
            // Throwing here ends construction before binding is assigned, naming the missing
            // resource.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.web_view))
        } else {
            binding = WebViewBinding(this, webView)

            try {
                // The whole asset is read as one string, and use closes the reader even if
                // readText throws.
                val string = context.assets.open("privacy.htm").bufferedReader().use { reader ->
                    reader.readText()
                }
                binding.webView.loadData(string, "text/html", "UTF-8")
            } catch (ex: Exception) {
                // log the error, then show a plain-text fallback
                AppLog.warning("PrivacyAboutPage", "Error loading privacy policy.", ex, FunctionReferenceInvoker(2))
                binding.webView.loadData("Sorry, there was an error loading the privacy policy.", "text/plain", "UTF-8")
            }
        }
    }
}

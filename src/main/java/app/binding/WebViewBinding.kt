package app.binding

import android.view.View
import android.webkit.WebView
import androidx.viewbinding.ViewBinding

/** The views of the privacy page (layout privacy). */
class WebViewBinding(override val root: View, @JvmField val webView: WebView) : ViewBinding

/*
 * Fills a page view from the about_page layout. The kind picks which string resource is parsed as
 * HTML into the text view, and only kind 0 keeps its button, whose clicks go to
 * DispatchingClickListener with this view and the code 10.
 */
package app.privacy

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import app.callbacks.DispatchingClickListener
import app.util.EnumParser
import com.dalsalor.drawtheflag.R

/**
 * A text page of the about screen, by kind: 1 the about text, 2 how to play, 0 the consent page,
 * whose button resets the consent and asks for it again.
 */
class PrivacyFrameView(context: Context, val kind: Int) : MatchParentFrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.about_page, this)
        val text = findViewById<TextView>(R.id.about_page_text)
        val button = findViewById<Button>(R.id.about_page_button)
        // Any kind other than 1 or 2 shows the consent text, but only kind 0 gets the button. For
        // example, kind 3 shows the consent text with the button hidden.
        text.text = EnumParser.fromHtml(context.getString(when (kind) {
            1 -> R.string.about_page_text
            2 -> R.string.about_page_how_to_play
            else -> R.string.about_page_consent
        }))
        if (kind == 0) {
            button.setOnClickListener(DispatchingClickListener(this, 10))
        } else {
            // GONE also removes the button's space from the layout, so the text is laid out as if
            // there were no button.
            button.visibility = GONE
        }
    }
}

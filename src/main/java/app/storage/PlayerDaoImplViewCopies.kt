// The view-binding form of PlayerDaoImpl that LanguageDialog builds (its root scroll view, help
// panel, close button and language list). It cannot compile until HelpPanel does; it moves back
// into PlayerDaoImpl when LanguageDialog is brought into the build. This file is left out of the
// build (see README.md).
package app.storage

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.widget.HelpPanel

class PlayerDaoImplViewCopies {
    @JvmField
    var __db: Any? = null

    @JvmField
    var __insertAdapterOfplayer: Any? = null

    @JvmField
    var __updateAdapterOfplayer: Any? = null

    constructor(view: ScrollView, helpPanel: HelpPanel, imageView: AppCompatImageView, recyclerView: RecyclerView) {
        this.__db = helpPanel
        this.__insertAdapterOfplayer = imageView
        this.__updateAdapterOfplayer = recyclerView
    }
}

package app.binding

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalsalor.drawtheflag.widget.HelpPanel

/** The views of the language dialog (layout dialog_language, 2131558495). */
class LanguageDialogBinding(
    override val root: ScrollView,
    @JvmField val hlpHelp: HelpPanel,
    @JvmField val closeButton: AppCompatImageView,
    @JvmField val languageList: RecyclerView
) : ViewBinding

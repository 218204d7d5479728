/*
 * Inflates the symbol picker layout and resolves its spinners, scroll container, list and
 * indicator into properties in one step.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Spinner
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R

/** The views of the symbol picker dialog (layout symbol_dialog). */
class SymbolDialogBinding(val root: View) {
    val typeSpinner: Spinner = root.need(R.id.typeSpinner)
    val categorySpinner: Spinner = root.need(R.id.categorySpinner)
    val folderSpinner: Spinner = root.need(R.id.folderSpinner)
    val uploadedSymbolsButton: View = root.need(R.id.uploadedSymbolsButton)
    /**
     * The property is named scrollView but is looked up by the symbolScrollView id; recyclerView
     * likewise uses symbolRecyclerView.
     */
    val scrollView: NestedScrollView = root.need(R.id.symbolScrollView)
    val recyclerView: RecyclerView = root.need(R.id.symbolRecyclerView)
    val scrollIndicator: View = root.need(R.id.scrollIndicator)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SymbolDialogBinding =
            SymbolDialogBinding(inflater.inflate(R.layout.symbol_dialog, null, false))
    }
}

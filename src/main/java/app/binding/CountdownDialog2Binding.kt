/*
 * Binds the result dialog's already-inflated view with one plain findViewById lookup per field, in
 * the order the constructor declares them, and keeps the given view as root. bind does not
 * inflate, so the caller creates the view first and then passes it in.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R

/**
 * The views of the result dialog (layout countdown_dialog_2): title and message, the owners of the
 * flag with their flags, the other owners, and the coins counter.
 */
class CountdownDialog2Binding(
    val root: View,
    val title: TextView,
    val message: TextView,
    val note: TextView,
    val ownersText: TextView,
    val ownersRecycler: RecyclerView,
    val ownersLabel: TextView,
    val ownersAltRecycler: RecyclerView,
    val container: LinearLayout,
    val counter: TextView,
    val altContainer: LinearLayout,
    val totalText: TextView,
    val button: Button
) {
    companion object {
        @JvmStatic
        fun bind(view: View): CountdownDialog2Binding = CountdownDialog2Binding(
            view, view.findViewById(R.id.title), view.findViewById(R.id.message), view.findViewById(R.id.note),
            view.findViewById(R.id.ownersText), view.findViewById(R.id.ownersRecycler),
            view.findViewById(R.id.ownersLabel), view.findViewById(R.id.ownersAltRecycler),
            view.findViewById(R.id.container), view.findViewById(R.id.counter),
            view.findViewById(R.id.altContainer), view.findViewById(R.id.totalText), view.findViewById(R.id.button)
        )
    }
}

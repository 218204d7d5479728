/*
 * Wraps the group_list layout, whose root view is itself the RecyclerView, so root and
 * recyclerView are one object. inflate casts the inflated root and throws ClassCastException if it
 * is another type.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R

/** The recycler view of a group list (layout group_list). */
class GroupListBinding(val root: RecyclerView, val recyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): GroupListBinding {
            val root = inflater.inflate(R.layout.group_list, parent, false) as RecyclerView
            if (attachToParent) parent.addView(root)
            return GroupListBinding(root, root)
        }
    }
}

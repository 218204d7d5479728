package app.callbacks

import android.graphics.Rect
import android.view.View
import app.picker.BasePickerDialog
import app.picker.DesignDialog
import app.picker.SymbolPickerDialog
import app.ui.util.VisibilityUtils
import app.ui.util.toVisibility as visibilityOf
import app.ui.util.toVisibility as visibilityOfBoolean
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.selector.TextSelector

class LayoutChangeListener(val target:Any,val kind:Int):View.OnLayoutChangeListener{
    override fun onLayoutChange(v:View,left:Int,top:Int,right:Int,bottom:Int,oldLeft:Int,oldTop:Int,oldRight:Int,oldBottom:Int){
        when(kind){
            // Each one-shot branch removes itself first so later layouts of the view do not repeat
            // the work. In kind 1, as in the panel's click handler and arrow, isExpanded set means
            // the panel is hidden.
            0->{v.removeOnLayoutChangeListener(this);(target as FolderListActivity).refreshFolders()}
            1->{v.removeOnLayoutChangeListener(this);val activity=target as UploadedSymbolsActivity;with(activity.binding){linearLayout.visibility=(!activity.isExpanded).visibilityOf();VisibilityUtils.updateConstraintLayoutParams(relativeLayout, ConstraintTargetApplier(activity))}}
            // scrolls the selected item into the middle when it lies below the visible area
            2->{v.removeOnLayoutChangeListener(this);val dialog=target as BasePickerDialog;val index=dialog.itemAdapter.items.indexOf(dialog.selectedItem);if(index!=-1){val itemView=dialog.recyclerView?.layoutManager?.findViewByPosition(index)?:return;val visible=Rect();dialog.scrollView?.getDrawingRect(visible);if(itemView.y+itemView.height>visible.bottom)dialog.scrollView?.scrollY=itemView.y.toInt()-(visible.height()-itemView.height)/2}}
            3->{v.removeOnLayoutChangeListener(this);val dialog=target as DesignDialog;val index=dialog.mainDesignAdapter.items.indexOf(dialog.selectedDesign);if(index!=-1){val binding=dialog.binding;val itemView=binding.recyclerView.layoutManager?.findViewByPosition(index)?:return;val visible=Rect();binding.scrollView.getDrawingRect(visible);if(itemView.y+itemView.height>visible.bottom)binding.scrollView.scrollY=itemView.y.toInt()-(visible.height()-itemView.height)/2}}
            4->{v.removeOnLayoutChangeListener(this);val dialog=target as SymbolPickerDialog;val binding=dialog.binding;binding.scrollIndicator.visibility=binding.recyclerView.canScrollVertically(1).visibilityOfBoolean()}
            // Kind 5 always throws, so it must never be registered.
            5->throw NullPointerException()
            6->{v.removeOnLayoutChangeListener(this);val selector=target as TextSelector;selector.flagTextHelper?.updateMarkerPosition()}
            // The SearchView dropdown alignment that stood here is AppCompat's own code; it is kept in
            // LayoutChangeListenerLibraryCopies.kt.
            else->{}
        }
    }
}

package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import app.picker.BasePickerDialog
import app.picker.DesignDialog
import app.picker.SymbolPickerDialog
import app.util.applyTo
import app.util.visibilityOf
import app.util.visibilityOfBoolean
import app.widget.RtlUtils
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.selector.TextSelector

class LayoutChangeListener(val target:Any,val kind:Int):View.OnLayoutChangeListener{
    override fun onLayoutChange(v:View,left:Int,top:Int,right:Int,bottom:Int,oldLeft:Int,oldTop:Int,oldRight:Int,oldBottom:Int){
        when(kind){
            // Each one-shot branch removes itself first so later layouts of the view do not repeat
            // the work.
            0->{v.removeOnLayoutChangeListener(this);(target as FolderListActivity).reloadFolders()}
            1->{v.removeOnLayoutChangeListener(this);val activity=target as UploadedSymbolsActivity;with(activity.binding){linearContainer.visibility=activity.isExpanded.visibilityOf();relativeContainer.applyTo(ConstraintTargetApplier(activity))}}
            // scrolls the selected item into the middle when it lies below the visible area
            2->{v.removeOnLayoutChangeListener(this);val dialog=target as BasePickerDialog;val index=dialog.itemAdapter.items.indexOf(dialog.selectedItem);if(index!=-1){val itemView=dialog.recyclerView?.layoutManager?.B(index)?:return;val visible=Rect();dialog.scrollView?.getDrawingRect(visible);if(itemView.y+itemView.height>visible.bottom)dialog.scrollView?.scrollY=itemView.y.toInt()-(visible.height()-itemView.height)/2}}
            3->{v.removeOnLayoutChangeListener(this);val dialog=target as DesignDialog;val index=dialog.mainDesignAdapter.items.indexOf(dialog.selectedDesign);if(index!=-1){val binding=dialog.binding;val itemView=binding.recyclerView.layoutManager?.B(index)?:return;val visible=Rect();binding.scrollView.getDrawingRect(visible);if(itemView.y+itemView.height>visible.bottom)binding.scrollView.scrollY=itemView.y.toInt()-(visible.height()-itemView.height)/2}}
            4->{v.removeOnLayoutChangeListener(this);val dialog=target as SymbolPickerDialog;val binding=dialog.binding;binding.scrollIndicator.visibility=binding.recyclerView.canScrollVertically(1).visibilityOfBoolean()}
            // Kind 5 always throws, so it must never be registered.
            5->throw NullPointerException()
            6->{v.removeOnLayoutChangeListener(this);val selector=target as TextSelector;selector.flagTextHelper?.updateMarkerPosition()}
            // aligns the suggestions dropdown with its anchor view
            else->{val searchView=target as SearchView;val dropdown=searchView.B;val anchor=searchView.J;if(anchor.width>1){val resources=searchView.context.resources;val extra=searchView.D.paddingLeft;val rect=Rect();val rtl=RtlUtils.isRtl(searchView);val horizontalPadding=if(searchView.b0)resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width)+resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)else 0;dropdown.getDropDownBackground().getPadding(rect);dropdown.setDropDownHorizontalOffset(if(rtl)-rect.left else extra-(rect.left+horizontalPadding));dropdown.setDropDownWidth(anchor.width+rect.left+rect.right+horizontalPadding-extra)}}
        }
    }
}

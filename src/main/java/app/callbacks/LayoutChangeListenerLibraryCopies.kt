// AppCompat's own code that was merged into LayoutChangeListener (its last branch): SearchView's
// alignment of the suggestions dropdown with its anchor view, read through SearchView's private
// fields. It is no part of the app and stays out of the build.
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import app.widget.RtlUtils

/**
 * The block runs only when the anchor is wider than 1 px. In left-to-right layouts the offset is
 * extra minus (background left padding plus icon padding), and the width is the anchor width plus
 * both background paddings plus icon padding minus extra. For example, anchor 300, paddings 8 and
 * 8, no b0 padding and extra 16 give offset 8 and width 300. In right-to-left layouts the offset
 * is minus the left padding.
 */
private fun alignSearchDropdown(target: Any) {
    // when (0) has only an else branch, so its block always runs.
    when (0) {
            // aligns the suggestions dropdown with its anchor view
            else->{val searchView=target as SearchView;val dropdown=searchView.B;val anchor=searchView.J;if(anchor.width>1){val resources=searchView.context.resources;val extra=searchView.D.paddingLeft;val rect=Rect();val rtl=RtlUtils.isRtl(searchView);val horizontalPadding=if(searchView.b0)resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width)+resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)else 0;dropdown.getDropDownBackground().getPadding(rect);dropdown.setDropDownHorizontalOffset(if(rtl)-rect.left else extra-(rect.left+horizontalPadding));dropdown.setDropDownWidth(anchor.width+rect.left+rect.right+horizontalPadding-extra)}}
    }
}

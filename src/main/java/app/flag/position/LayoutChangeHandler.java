/*
 * Places a PositionEditor's marker view only after a watched view has finished layout, so the
 * sizes it reads are final. Variant 0 positions the marker from the selected preset's percentages,
 * and any other variant moves it to the editor's custom position. Each branch first removes this
 * listener, so it runs once per registration.
 */
package app.flag.position;

import android.util.SizeF;
import app.ui.util.VisibilityUtils;

import android.view.View;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    // Selects which of the merged listeners this instance acts as.
    public final int variant;
    public final PositionEditor editor;

    public LayoutChangeHandler(PositionEditor editor, int i) {
        this.variant = i;
        this.editor = editor;
    }

    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PositionEditor editor = this.editor;
        switch (this.variant) {
            case 0:
                v.removeOnLayoutChangeListener(this);
                PositionEditor target = editor;
                SizeF areaDp = target.getAreaSize();
                SizeF markerDp = target.getMarkerSize();
                View markerView = target.markerView;
                // Place the marker at the selected percentage of the free space inside the area
                markerView.setX(VisibilityUtils.dpToPx(1.0f) + ((Math.max(areaDp.getWidth() - markerDp.getWidth(), 0.0f) * ((float) target.selected.xPercent)) / 100.0f));
                // Y uses the same formula as X but starts from the custom area view's Y. For
                // example, area height 100, marker height 20 and yPercent 50 give (100-20)*50/100
                // = 40 added to the base. The max with 0 stops a marker larger than the area from
                // producing a negative offset.
                markerView.setY((VisibilityUtils.dpToPx(1.0f) + target.customAreaView.getY()) + ((Math.max(areaDp.getHeight() - markerDp.getHeight(), 0.0f) * ((float) target.selected.yPercent)) / 100.0f));
                return;
            default:
                v.removeOnLayoutChangeListener(this);
                editor.moveMarker(editor.toPixels(editor.customPosition));
                return;
        }
    }
}

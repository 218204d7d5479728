/*
 * One global-layout callback is shared among several unrelated widgets. The kind value, fixed at
 * construction, chooses the type that host is cast to, so the two must agree or the cast throws
 * ClassCastException. Kinds 0, 3 and the default unregister themselves on the first layout and act
 * as one-time setup. Kinds 1, 2 and 4 stay registered and, on each layout pass, check whether
 * their popup's anchor is still on screen, then show the popup again or dismiss it. Kind 0
 * restores a color picker's color and selector, from SharedPreferences when a preference name is
 * set, else from the wheel's center.
 */
package app.colorpicker;

import design.ViewHelper;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.compat.CompatUtils;
import app.util.text.GeneralUtils;

import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

import menu.CascadingPopup;
import menu.MenuPopupInfo;
import menu.StandardPopup;

import widget.Alignment;
import widget.PopupOwner;
import widget.PopupSpinner;
import errors.WorldDataWarning;

import slider.SlideBar;

public final class LayoutDispatchListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object host;

    public LayoutDispatchListener(Object controller, int i) {
        this.kind = i;
        this.host = controller;
    }

    // The kind selects which type of host is handled once it has been laid out.
    public final void onGlobalLayout() {
        // 0 is ColorPickerView, 1 CascadingPopup, 2 StandardPopup, 3 PopupSpinner, 4
        // WorldDataWarning, and any other value SlideBar.
        switch (this.kind) {
            case 0:
                ColorPickerView colorPickerView = (ColorPickerView) this.host;
                // Removed first so the restore runs on the first layout only, once sizes are
                // measured, and not again on later passes.
                colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                androidx.fragment.app.d preferenceManager = colorPickerView.E;
                // Letting the parent draw children past their bounds keeps any part of the picker
                // drawn outside its own rectangle visible.
                if (colorPickerView.getParent() != null && (colorPickerView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) colorPickerView.getParent()).setClipChildren(false);
                }
                if (colorPickerView.getPreferenceName() != null) {
                    preferenceManager.getClass();
                    SharedPreferences sharedPreferences = (SharedPreferences) preferenceManager.n;
                    if (colorPickerView.getPreferenceName() != null) {
                        String preferenceName = colorPickerView.getPreferenceName();
                        // Keys are the preference name plus a suffix: a name of picker reads
                        // picker_COLOR, picker_SELECTOR_X and picker_SELECTOR_Y, with -1 as the
                        // color default. With nothing saved, the selector defaults to the measured
                        // center, so a 300 by 300 view gets (150, 150).
                        colorPickerView.setPureColor(sharedPreferences.getInt(preferenceName + "_COLOR", -1));
                        Point point = new Point(colorPickerView.getMeasuredWidth() / 2, colorPickerView.getMeasuredHeight() / 2);
                        Point point2 = new Point(sharedPreferences.getInt(GeneralUtils.concatTwo(preferenceName, "_SELECTOR_X"), point.x), sharedPreferences.getInt(GeneralUtils.concatTwo(preferenceName, "_SELECTOR_Y"), point.y));
                        int x = point2.x;
                        // Reads the same keys as the line above; x comes from that read and y from
                        // this one.
                        Point point3 = new Point(sharedPreferences.getInt(GeneralUtils.concatTwo(preferenceName, "_SELECTOR_X"), point.x), sharedPreferences.getInt(GeneralUtils.concatTwo(preferenceName, "_SELECTOR_Y"), point.y));
                        int y = point3.y;
                        // The saved color goes into both m and n, and o keeps the restored point
                        // that e receives after g and b run.
                        colorPickerView.m = sharedPreferences.getInt(preferenceName + "_COLOR", -1);
                        colorPickerView.n = colorPickerView.m;
                        colorPickerView.o = new Point(x, y);
                        colorPickerView.g(x, y);
                        colorPickerView.b(colorPickerView.getColor(), false);
                        colorPickerView.e(colorPickerView.o);
                    }
                    // Read once more with -1 as the default, so a saved value equal to -1 is
                    // treated the same as no saved value and posts nothing.
                    int savedColor = sharedPreferences.getInt(colorPickerView.getPreferenceName() + "_COLOR", -1);
                    if ((colorPickerView.p.getDrawable() instanceof ColorCircleDrawable) && savedColor != -1) {
                        // Posted rather than called directly, so it runs from the view's queue
                        // after this callback returns.
                        colorPickerView.post(new ColorUpdateTask(colorPickerView, savedColor, 1));
                    }
                } else {
                    // Without a preference name, the start point is the measured center passed
                    // through CompatUtils.clampToColorWheel, and the color at that point is
                    // sampled with c.
                    Point center = CompatUtils.clampToColorWheel(colorPickerView, new Point(colorPickerView.getMeasuredWidth() / 2, colorPickerView.getMeasuredHeight() / 2));
                    colorPickerView.m = colorPickerView.c(center.x, center.y);
                    colorPickerView.n = colorPickerView.m;
                    colorPickerView.o = new Point(center.x, center.y);
                    colorPickerView.g(center.x, center.y);
                    colorPickerView.b(colorPickerView.getColor(), false);
                    colorPickerView.e(colorPickerView.o);
                }
                return;
            case 1:
                CascadingPopup cascadingPopup = (CascadingPopup) this.host;
                ArrayList arrayList = cascadingPopup.showingMenus;
                // Acts only while the popup is showing with at least one menu open, and only if
                // the first menu's window is not modal; modal cascades are left alone.
                if (cascadingPopup.isShowing() && arrayList.size() > 0 && !((MenuPopupInfo) arrayList.get(0)).window.modal) {
                    View view = cascadingPopup.shownAnchorView;
                    // A missing or hidden anchor closes the whole cascade; otherwise show is
                    // called again on every open window.
                    if (view == null || !view.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    for (MenuPopupInfo info : (ArrayList<MenuPopupInfo>) arrayList) {
                        info.window.show();
                    }
                    return;
                }
                return;
            case 2:
                StandardPopup standardPopup = (StandardPopup) this.host;
                PopupOwner popupWindow = standardPopup.popup;
                // Same rule for a single popup: it must be showing and not modal, then it is
                // dismissed if the anchor is gone or hidden and shown again otherwise.
                if (standardPopup.isShowing() && !popupWindow.modal) {
                    View view2 = standardPopup.shownAnchorView;
                    if (view2 == null || !view2.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        popupWindow.show();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                PopupSpinner spinner = (PopupSpinner) this.host;
                // Opens the spinner's popup only if it is closed, then unregisters so this happens
                // once.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.showPopup();
                }
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    Alignment.removeOnGlobalLayoutListener(viewTreeObserver, this);
                    return;
                }
                return;
            case 4:
                WorldDataWarning worldDataWarningFactory = (WorldDataWarning) this.host;
                View view3 = worldDataWarningFactory.ownerView;
                worldDataWarningFactory.getClass();
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // view is visible, so the warning shows only while its owner is attached and at
                // least partly on screen; the width is computed before show.
                if (ViewHelper.isAttachedToWindow(view3) && view3.getGlobalVisibleRect(worldDataWarningFactory.visibleRect)) {
                    worldDataWarningFactory.computeContentWidth();
                    worldDataWarningFactory.show();
                    return;
                }
                worldDataWarningFactory.dismiss();
                return;
            default:
                SlideBar slideBar = (SlideBar) this.host;
                // Unregisters before calling onFirstLayout so later layouts don't repeat it.
                slideBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                slideBar.onFirstLayout();
                return;
        }
    }
}

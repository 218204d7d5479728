package app.util

import android.graphics.Rect
import android.view.Window

/** The part of the screen that the window can use (its visible display frame). */
val Window.visibleRect: Rect
    get() = Rect().also { decorView.getWindowVisibleDisplayFrame(it) }

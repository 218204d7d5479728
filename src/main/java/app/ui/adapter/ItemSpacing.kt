package app.ui.adapter

import android.view.ViewGroup

/** The size and the margins that a swatch adapter gives each of its item views. */
data class ItemSpacing(
    val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val topMargin: Int = 0,
    val bottomMargin: Int = 0
)

/*
 * Holds the root view and the thirteen HintItem rows of the hint list, filled by bind through
 * findViewById on the given root. Each lookup's generic type comes from the matching constructor
 * parameter, so every id must point at a HintItem. Nothing is cached beyond these fields.
 */
package com.dalsalor.drawtheflag.databinding

import android.view.View
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.hint.HintItem

/** The 13 hint items of the hint list (layout cell_hints_game). */
class CellHintsGameBinding(
    val root: View,
    val hintArea: HintItem,
    val hintBackgroundAspectRatio: HintItem,
    val hintBackgroundCount: HintItem,
    val hintPrefix: HintItem,
    val hintOrientation: HintItem,
    val hintPosition: HintItem,
    val hintEmblemTypes: HintItem,
    val hintBackgroundColor: HintItem,
    val hintEmblemColor: HintItem,
    val hintEmblemAspectRatio: HintItem,
    val hintSuffix: HintItem,
    val hintSimilar: HintItem,
    val hintShadow: HintItem
) {
    companion object {
        /**
         * JvmStatic lets Java code call CellHintsGameBinding.bind(view) without going through
         * Companion. The arguments are positional and all of one type, so their order must match
         * the constructor's exactly; a swap would compile and silently bind one hint row to
         * another field. Because the parameters are non-null Kotlin types, a lookup that returns
         * null fails at the constructor's parameter check.
         */
        @JvmStatic
        fun bind(view: View): CellHintsGameBinding =
            CellHintsGameBinding(
                view,
                view.findViewById(R.id.hintArea),
                view.findViewById(R.id.hintBackgroundAspectRatio),
                view.findViewById(R.id.hintBackgroundCount),
                view.findViewById(R.id.hintPrefix),
                view.findViewById(R.id.hintOrientation),
                view.findViewById(R.id.hintPosition),
                view.findViewById(R.id.hintEmblemTypes),
                view.findViewById(R.id.hintBackgroundColor),
                view.findViewById(R.id.hintEmblemColor),
                view.findViewById(R.id.hintEmblemAspectRatio),
                view.findViewById(R.id.hintSuffix),
                view.findViewById(R.id.hintSimilar),
                view.findViewById(R.id.hintShadow)
            )
    }
}

package callback

import com.google.android.flexbox.FlexboxLayout

/** Edits a flexbox child's layout params in place. */
typealias LayoutParamsAction = (FlexboxLayout.LayoutParams) -> Unit

package listeners

/** Told when a control's selection (or a panel's state) changed. */
typealias SelectionChangeListener = () -> Unit

package adapters

/** The flag editor's list of previous tries: the horizontal list of flags. */
typealias PreviousFlagsAdapter = app.ui.adapter.FlagListAdapter

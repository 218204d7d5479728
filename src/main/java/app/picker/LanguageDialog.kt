/*
 * Dialog that shows a list of string pairs in a RecyclerView, with a help panel and a close
 * button, and passes selectedLanguage to the list's adapter. onCreate checks the inflated layout,
 * builds the binding and a MapSetListAdapter, and routes list, close-button and help-close events
 * through callback objects that hold this dialog and an integer code. show() sizes the window,
 * sets the adapter's selected option and decides the help panel's visibility. binding and
 * languageAdapter are lateinit, so they can only be used after onCreate has run.
 */
package app.picker

class LanguageDialog(context: android.content.Context) : android.app.Dialog(context) {

    lateinit var binding: app.binding.LanguageDialogBinding

    /**
     * Null until a caller sets it, and copied into the adapter's selectedOption on every show().
     */
    var selectedLanguage: String? = null

    lateinit var languageAdapter: app.ui.adapter.MapSetListAdapter

    override fun show() {
        // On first display, super.show() runs onCreate, so binding and languageAdapter are set
        // before the lines below use them.
        super.show()
        // Bounds come from ViewFinder.getWindowBounds. As in the design picker, the width is 95%
        // of the shorter side and the height wraps the content.
        val bounds = window?.let { app.ui.ViewFinder.getWindowBounds(it) }
        if (bounds != null) {
            val metrics = kotlin.math.min(bounds.width(), bounds.height())
            window?.setLayout((metrics * 0.95).toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        languageAdapter.selectedOption = selectedLanguage
        binding.hlpHelp.setText1(context.getString(com.dalsalor.drawtheflag.R.string.display_as_text))
        // Recomputed on each show() from the player's current customSymbols, so a change to that
        // set is picked up on the next display.
        binding.hlpHelp.visibility = app.ui.util.VisibilityUtils.goneIf(
            app.state.AppState.player.customSymbols.contains(app.data.game.HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
        )
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val view = android.view.LayoutInflater.from(context).inflate(2131558495, null, false)
        // missingId tracks the view currently being looked up, so the final exception names the
        // first one that is absent.
        var missingId = 2131362288
        val helpPanel = androidx.viewbinding.ViewBindings.findChildViewById<com.dalsalor.drawtheflag.widget.HelpPanel>(view, 2131362288)
        if (helpPanel != null) {
            missingId = 2131362433
            val closeButton = androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.AppCompatImageView>(view, 2131362433)
            if (closeButton != null) {
                missingId = 2131362813
                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<androidx.recyclerview.widget.RecyclerView>(view, 2131362813)
                if (recyclerView != null) {
                    missingId = 2131363010
                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.widget.TextView>(view, 2131363010) != null) {
                        // The root must be a ScrollView, because this cast throws
                        // ClassCastException for any other root type.
                        val root = view as android.widget.ScrollView
                        binding = app.binding.LanguageDialogBinding(root, helpPanel, closeButton, recyclerView)
                        setContentView(root)
                        // The first entry has an empty first value
                        val data = arrayListOf(
                            "" to context.getString(2131952296),
                            context.getString(2131952286) to context.getString(2131952285),
                            context.getString(2131952282) to context.getString(2131952281),
                            context.getString(2131952295) to context.getString(2131952294),
                            context.getString(2131952284) to context.getString(2131952283),
                            context.getString(2131952289) to context.getString(2131952288),
                            context.getString(2131952291) to context.getString(2131952290),
                            context.getString(2131952293) to context.getString(2131952292),
                            context.getString(2131952298) to context.getString(2131952297)
                        )
                        // This offset is used only as the list items' marginEnd.
                        val padding = context.resources.getDimensionPixelOffset(com.dalsalor.drawtheflag.R.dimen.matchingParentMargin)
                        val spacing = app.ui.adapter.ItemSpacing(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, marginEnd = padding)
                        // Each callback object receives this dialog plus its own integer code: 10
                        // for list events, 5 for the close button and 20 for the help panel.
                        val callback = app.callbacks.CallbackDispatcher(this, 10)
                        this.languageAdapter = app.ui.adapter.MapSetListAdapter(data, spacing, callback)
                        binding.languageList.isNestedScrollingEnabled = false
                        binding.languageList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                        binding.languageList.adapter = this.languageAdapter
                        binding.closeButton.setOnClickListener(app.callbacks.DispatchingClickListener(this, 5))
                        // Because closeListener is a lambda, a new FunctionReferenceAdapter is
                        // built and invoked each time the panel reports a close.
                        binding.hlpHelp.closeListener = { app.callbacks.FunctionReferenceAdapter(this, 20).invoke() }
                        return
                    }
                }
            }
        }
        // Reached only when a required child view was missing. The message uses the resource name
        // of missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}

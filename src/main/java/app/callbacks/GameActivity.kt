/*
 * Hosts a flag-drawing game: it inflates the game views, restores which editor sections start
 * expanded from the player's achievements set, and keeps the layout matched to orientation on wide
 * screens. On stop, and again on finishing with a result, it copies the editor's flag into the
 * shared game object, takes the typed name, adds elapsed play time, and queues database saves
 * through LooperTaskRunner. The editor's expanded states are written back into player.achievements
 * on stop, and the player update is queued last. Subclasses must set game before the lifecycle
 * methods that read it.
 */
package app.callbacks

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.gridlayout.widget.GridLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.LoadingActivity
import com.dalsalor.drawtheflag.widget.HelpPanel
import app.data.game.ClockMark
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.PreviousFlag
import app.binding.GameBinding
import app.storage.GameDbTask
import app.design.DesignElement
import app.design.FlagDesign
import flags.model.FlagValueResolver
import errors.AppException
import app.log.AppLog
import errors.DatabaseException
import errors.NullFlagException
import app.async.flow.LooperTaskRunner
import app.state.AppState
import app.ui.ViewFinder
import org.threeten.bp.Duration

/**
 * Abstract base class for game activities.
 */
abstract class GameActivity : BaseActivity() {
  /**
   * The binding holding the activity views.
   */
  lateinit var binding: GameBinding

  /**
   * The game corresponding to the activity.
   */
  lateinit var game: Game

  /**
   * The time when the activity was started.
   */
  var startTime: ClockMark = ClockMark.now()

  /**
   * Saves [game] and puts its id into the result intent before finishing the activity.
   *
   * If [game] has no id, the activity will be finished without updating the database.
   */
  override fun finishWithResult() {
    // An id of 0 means the game has no database row, so nothing is saved and no changed id is
    // returned.
    if (this.game.id != 0L) {
      // The flag is copied into game before the first save so that save holds the current drawing.
      this.copyFlagToGame()

      LooperTaskRunner({ gameToSave: Game? -> updateGameAsync(gameToSave) }, { _: Any? -> }).execute(this.game)

      // The name is read only from the field that is on screen in the current layout; a hidden
      // field may hold stale text.
      if (activeEditText?.visibility == View.VISIBLE) {
        this.game.name = activeEditText?.text.toString()

        // A blank or empty name falls back to the localized default name, so the game is never
        // saved without one.
        if (this.game.name.isNullOrBlank())
          this.game.name = resources.getString(R.string.common_newGame)

        LooperTaskRunner({ gameToSave: Game? -> updateGameAsync(gameToSave) }, { _: Any? -> }).execute(this.game)
      }

      // Reuses any result intent already built and only adds the changed game id to it.
      resultIntent = (resultIntent ?: Intent()).apply {
        putExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", this@GameActivity.game.id)
      }

      // loadPreviousFlags is passed as the runner's second function, after a first function that
      // does nothing.
      LooperTaskRunner({ _: Any? -> }, { _: Any? -> loadPreviousFlags() }).execute(null)
    }

    super.finishWithResult()
  }

  /**
   * Updates the layout of the game when the configuration changes.
   *
   * On wide layouts, the grid layout is shown in landscape and the other layout otherwise.
   */
  open fun updateLayoutForOrientation(configuration: Configuration) {
    // On narrow screens the layout is left as inflated; only wide screens switch containers.
    if (ViewFinder.isWide(this)) {
      // Landscape shows the grid layout and hides the frame layout; portrait does the reverse, so
      // exactly one of them is visible.
      val tall = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

      binding.gridLayout?.let {
        it.visibility = if (tall) View.VISIBLE else View.GONE
      }

      binding.frameLayout?.let {
        it.visibility = if (tall) View.GONE else View.VISIBLE
      }

      if (tall) {
        // The listener checks the orientation captured for this call and, in landscape, lays the
        // grid out horizontally after each layout pass.
        binding.gridLayout?.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
          if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            (view as GridLayout).orientation = GridLayout.HORIZONTAL
        }
      }
    }
  }

  /**
   * Copies the flag's information to [game].
   */
  fun copyFlagToGame() {
    // If game has no flag, every assignment below is skipped through the safe calls and game is
    // left unchanged.
    val gameFlag = this.game.flag
    val flag = binding.ralmeNix.flag

    // Main design
    gameFlag?.mainDesign = flag.mainDesign

    // Stripes
    gameFlag?.stripesType = flag.stripesType
    gameFlag?.stripeCount = flag.stripeCount
    gameFlag?.stripesProportion = flag.stripesProportion
    // Each list is copied into a new ArrayList, so later edits to the editor's lists don't change
    // the game's flag, and the reverse.
    gameFlag?.stripeColors = ArrayList(flag.stripeColors)
    gameFlag?.stripesBorderColor = flag.stripesBorderColor
    gameFlag?.stripesBorderThickness = flag.stripesBorderThickness

    // Front shape
    gameFlag?.frontShape = flag.frontShape
    gameFlag?.frontShapeColor = flag.frontShapeColor
    gameFlag?.frontShapeBorderColor = flag.frontShapeBorderColor
    gameFlag?.frontShapeBorderThickness = flag.frontShapeBorderThickness

    // Back shape
    gameFlag?.backShape = flag.backShape
    gameFlag?.backShapeColor = flag.backShapeColor
    gameFlag?.backShapeBorderColor = flag.backShapeBorderColor
    gameFlag?.backShapeBorderThickness = flag.backShapeBorderThickness

    // Symbols
    gameFlag?.symbols = ArrayList(flag.symbols)
    gameFlag?.texts = ArrayList(flag.texts)
  }

  /**
   * Sets the model of the "previous flags" list based on the steps of [game].
   */
  fun loadPreviousFlags() {
    // Hides the progress indicator before the list is filled.
    binding.ralmeNix.setPreviousFlagsProgressVisible(false)

    // Only steps with a custom flag give an entry; each is turned into a base flag, falling back
    // to an empty FlagDesign when the conversion gives null.
    val previousFlags = this.game.steps.filter {
      it.customFlag != null
    }.map {
      it.customFlag?.toBaseFlag() ?: FlagDesign()
    }

    // The section is hidden when no step has a custom flag.
    binding.ralmeNix.arePreviousFlagsVisible = previousFlags.isNotEmpty()

    // Reversed so the last step comes first: for steps A (flag), B (none), C (flag) the list is
    // [C, A].
    binding.ralmeNix.previousFlags = previousFlags.asReversed().toList()
  }

  /**
   * Inserts [previousFlag] as a new row in the database.
   */
  fun insertPreviousFlag(previousFlag: PreviousFlag?) {
    // A null argument is logged and ignored rather than raising an error.
    if (previousFlag == null) {
      AppLog.warning("GameActivity", "Tried to insert a 'null' previous flag. No flag will be inserted.") { _, _ ->
        emptyList<Any>()
      }

      return
    }

    // Both properties are read once so the task gets the same database and game.
    val database = database
    val game = game

    // A missing custom flag throws NullFlagException while the task is being built, so
    // runInTransaction is never called; the warning is logged in also and the exception is caught
    // below.
    try {
      database.runInTransaction(
          GameDbTask(
              previousFlag.customFlag
                  ?: throw NullFlagException().also {
                    AppLog.warning("GameActivity", "Tried to insert a 'null' previous flag. No flag will be inserted.") { _, _ ->
                      emptyList<Any>()
                    }
                  },
              database,
              game,
              previousFlag
          )
      )
    } catch (e: NullFlagException) {
      // Nothing is inserted without a custom flag.
    }
  }

  /**
   * Updates the given [game] in the database, returning the error message if it failed or `null`
   * otherwise.
   */
  fun updateGameAsync(game: Game?): String? {
    // Returns null only after a successful update; every failure path gives back an exception
    // message instead of throwing.
    return try {
      if (game != null) {
        database.updateGame(
            game,
            resources
        )

        // Returns from the function straight away, skipping the null-game path below.
        return null
      }

      AppLog.error("GameActivity", "Tried to update a 'null' game.") { _, _ ->
        emptyList<Any>()
      }

      // The null case is turned into an AppException with the localized "game not found" text,
      // which the first catch turns into the return value.
      throw AppException(resources.getString(R.string.templates_gameNotFound))
    } catch (e: AppException) {
      e.message
    } catch (e: DatabaseException) {
      e.message
    }
  }

  /**
   * Final so subclasses adapt to rotation through updateLayoutForOrientation instead.
   */
  final override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    // Reads the configuration from resources rather than newConfig.
    updateLayoutForOrientation(resources.configuration)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The binding is set before the player check, so hasBinding is true even when creation is
    // aborted below.
    binding = GameBinding.inflate(LayoutInflater.from(window.context))
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    supportActionBar?.subtitle = resources.getString(R.string.dialogs_localLoadingDatabase_message)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)

    player = AppState.player
    val isPlayerLoaded = player.hasId()

    // Without a player id, the activity closes and opens the loading activity instead, and none of
    // the view setup below runs.
    if (!isPlayerLoaded) {
      Log.i("GameActivity", "Player not loaded. Aborting activity creation and falling back to the loading activity.")
      finish()
      startActivity(Intent(this, LoadingActivity::class.java))
      return
    }

    updateLayoutForOrientation(resources.configuration)

    if (!ViewFinder.isWide(this)) {
      // On narrow screens each editor section starts expanded only if its DesignElement is in
      // player.achievements; onStop writes the states back under the same narrow-screen condition.
      binding.ralmeNix.setMainDesignExpanded(DesignElement.MAIN_DESIGN in player.achievements)
      binding.ralmeNix.setStripesTypeExpanded(DesignElement.STRIPES_TYPE in player.achievements)
      binding.ralmeNix.setStripeCountExpanded(DesignElement.STRIPE_COUNT in player.achievements)
      binding.ralmeNix.setStripesProportionExpanded(DesignElement.STRIPES_PROPORTION in player.achievements)

      // Covers stripe color ids 0 through 13, fourteen slots, each mapped to its DesignElement by
      // FlagValueResolver; onStop saves the same range.
      for (i in 0..13) {
        binding.ralmeNix.setStripeColorExpanded(i, FlagValueResolver.stripeColorFromId(i) in player.achievements)
      }

      binding.ralmeNix.setStripesBorderColorExpanded(DesignElement.STRIPES_BORDER_COLOR in player.achievements)
      binding.ralmeNix.setStripesBorderThicknessExpanded(DesignElement.STRIPES_BORDER_THICKNESS in player.achievements)

      binding.ralmeNix.setFrontShapeExpanded(DesignElement.FRONT_SHAPE in player.achievements)
      binding.ralmeNix.setFrontShapeColorExpanded(DesignElement.FRONT_SHAPE_COLOR in player.achievements)
      binding.ralmeNix.setFrontShapeBorderColorExpanded(DesignElement.FRONT_SHAPE_BORDER_COLOR in player.achievements)
      binding.ralmeNix.setFrontShapeBorderThicknessExpanded(DesignElement.FRONT_SHAPE_BORDER_THICKNESS in player.achievements)

      binding.ralmeNix.setBackShapeExpanded(DesignElement.BACK_SHAPE in player.achievements)
      binding.ralmeNix.setBackShapeColorExpanded(DesignElement.BACK_SHAPE_COLOR in player.achievements)
      binding.ralmeNix.setBackShapeBorderColorExpanded(DesignElement.BACK_SHAPE_BORDER_COLOR in player.achievements)
      binding.ralmeNix.setBackShapeBorderThicknessExpanded(DesignElement.BACK_SHAPE_BORDER_THICKNESS in player.achievements)

      binding.ralmeNix.setSymbolTypeExpanded(DesignElement.SYMBOL in player.achievements)
      binding.ralmeNix.setSymbolPositionExpanded(DesignElement.SYMBOL_POSITION in player.achievements)
      binding.ralmeNix.setSymbolSizeExpanded(DesignElement.SYMBOL_SIZE in player.achievements)
      binding.ralmeNix.setSymbolRotationExpanded(DesignElement.SYMBOL_ROTATION in player.achievements)
      binding.ralmeNix.setSymbolColorExpanded(DesignElement.SYMBOL_COLOR in player.achievements)
      binding.ralmeNix.setSymbolSecondaryColorExpanded(DesignElement.SYMBOL_SECONDARY_COLOR in player.achievements)
      binding.ralmeNix.setSymbolBorderColorExpanded(DesignElement.SYMBOL_BORDER_COLOR in player.achievements)
      binding.ralmeNix.setSymbolBorderThicknessExpanded(DesignElement.SYMBOL_BORDER_THICKNESS in player.achievements)

      binding.ralmeNix.setTextContentsExpanded(DesignElement.TEXT_CONTENTS in player.achievements)
      binding.ralmeNix.setTextFontExpanded(DesignElement.TEXT_FONT in player.achievements)
      binding.ralmeNix.setTextPositionExpanded(DesignElement.TEXT_POSITION in player.achievements)
      binding.ralmeNix.setTextSizeExpanded(DesignElement.TEXT_SIZE in player.achievements)
      binding.ralmeNix.setTextColorExpanded(DesignElement.TEXT_COLOR in player.achievements)
      binding.ralmeNix.setTextBorderColorExpanded(DesignElement.TEXT_BORDER_COLOR in player.achievements)
      binding.ralmeNix.setTextBorderThicknessExpanded(DesignElement.TEXT_BORDER_THICKNESS in player.achievements)
    }

    // Expanding or collapsing the editor's flag is remembered and keeps the editor in view.
    val flagExpandedChange = FunctionReferenceAdapter(this, 3)
    // The listener discards its arguments and calls the adapter with none.
    binding.ralmeNix.flagExpandedChangeListener = { flagExpandedChange() }

    // Scroll requests move the main scroll view by the full amount.
    binding.ralmeNix.scrollByRequestListener = {
      binding.nestedScrollView.scrollBy(0, it)
    }

    // The two extra name fields exist only in the wide layout; on narrow screens firstEditText is
    // the only one.
    if (ViewFinder.isWide(this)) {
      // Keeps both name fields showing the same text: each copies into the other only while it
      // is the active one, which stops the two from setting each other's text back and forth.
      binding.thirdEditText?.addTextChangedListener(TextWatcherAdapter(this, 0))
      binding.secondEditText?.addTextChangedListener(TextWatcherAdapter(this, 1))
    }
  }

  final override fun onStart() {
    super.onStart()

    // Restarts the play timer only when a game is set and its time is tracked; -1 in startedAt
    // means untracked.
    if (hasGame && this.game.startedAt != -1L) {
      this.startTime = ClockMark.now()
    }
  }

  final override fun onStop() {
    super.onStop()

    // Deleted invented-flag games are not saved back to the database.
    if (this.game.type != GameType.DELETED_INVENTED_FLAG_GAME) {
      this.copyFlagToGame()

      // The flag is saved at once; name and time changes are collected and saved together in a
      // second update.
      LooperTaskRunner({ gameToSave: Game? -> updateGameAsync(gameToSave) }, { _: Any? -> }).execute(this.game)

      var changedGame = false

      if (activeEditText?.visibility == View.VISIBLE) {
        this.game.name = activeEditText?.text.toString()

        if (this.game.name.isNullOrBlank())
          this.game.name = resources.getString(R.string.common_newGame)

        changedGame = true
      }

      if (!this.game.isFinished && this.game.startedAt != -1L) {
        // For a start at 10:00:00 and a stop at 10:05:30 this adds 330000 ms to startedAt;
        // finished games add nothing.
        val duration = Duration.between(startTime, ClockMark.now())

        this.game.startedAt += duration.toMillis()

        changedGame = true
      }

      if (changedGame)
        LooperTaskRunner({ gameToSave: Game? -> updateGameAsync(gameToSave) }, { _: Any? -> }).execute(this.game)
    }

    // Mirrors the narrow-screen restore in onCreate, so each section's expanded state is kept in
    // player.achievements.
    if (!ViewFinder.isWide(this)) {
      setExpandedState(DesignElement.MAIN_DESIGN, binding.ralmeNix.isMainDesignExpanded)
      setExpandedState(DesignElement.STRIPES_TYPE, binding.ralmeNix.isStripesTypeExpanded)
      setExpandedState(DesignElement.STRIPE_COUNT, binding.ralmeNix.isStripeCountExpanded)
      setExpandedState(DesignElement.STRIPES_PROPORTION, binding.ralmeNix.isStripesProportionExpanded)

      for (i in 0..13) {
        // getOrElse treats a stripe index past the end of the editor's list as collapsed.
        setExpandedState(FlagValueResolver.stripeColorFromId(i), binding.ralmeNix.areStripeColorsExpanded.getOrElse(i) { false })
      }

      setExpandedState(DesignElement.STRIPES_BORDER_COLOR, binding.ralmeNix.isStripesBorderColorExpanded)
      setExpandedState(DesignElement.STRIPES_BORDER_THICKNESS, binding.ralmeNix.isStripesBorderThicknessExpanded)

      setExpandedState(DesignElement.FRONT_SHAPE, binding.ralmeNix.isFrontShapeExpanded)
      setExpandedState(DesignElement.FRONT_SHAPE_COLOR, binding.ralmeNix.isFrontShapeColorExpanded)
      setExpandedState(DesignElement.FRONT_SHAPE_BORDER_COLOR, binding.ralmeNix.isFrontShapeBorderColorExpanded)
      setExpandedState(DesignElement.FRONT_SHAPE_BORDER_THICKNESS, binding.ralmeNix.isFrontShapeBorderThicknessExpanded)

      setExpandedState(DesignElement.BACK_SHAPE, binding.ralmeNix.isBackShapeExpanded)
      setExpandedState(DesignElement.BACK_SHAPE_COLOR, binding.ralmeNix.isBackShapeColorExpanded)
      setExpandedState(DesignElement.BACK_SHAPE_BORDER_COLOR, binding.ralmeNix.isBackShapeBorderColorExpanded)
      setExpandedState(DesignElement.BACK_SHAPE_BORDER_THICKNESS, binding.ralmeNix.isBackShapeBorderThicknessExpanded)

      setExpandedState(DesignElement.SYMBOL, binding.ralmeNix.isSymbolTypeExpanded)
      setExpandedState(DesignElement.SYMBOL_POSITION, binding.ralmeNix.isSymbolPositionExpanded)
      setExpandedState(DesignElement.SYMBOL_SIZE, binding.ralmeNix.isSymbolSizeExpanded)
      setExpandedState(DesignElement.SYMBOL_ROTATION, binding.ralmeNix.isSymbolRotationExpanded)
      setExpandedState(DesignElement.SYMBOL_COLOR, binding.ralmeNix.isSymbolColorExpanded)
      setExpandedState(DesignElement.SYMBOL_SECONDARY_COLOR, binding.ralmeNix.isSymbolSecondaryColorExpanded)
      setExpandedState(DesignElement.SYMBOL_BORDER_COLOR, binding.ralmeNix.isSymbolBorderColorExpanded)
      setExpandedState(DesignElement.SYMBOL_BORDER_THICKNESS, binding.ralmeNix.isSymbolBorderThicknessExpanded)

      setExpandedState(DesignElement.TEXT_CONTENTS, binding.ralmeNix.isTextContentsExpanded)
      setExpandedState(DesignElement.TEXT_FONT, binding.ralmeNix.isTextFontExpanded)
      setExpandedState(DesignElement.TEXT_POSITION, binding.ralmeNix.isTextPositionExpanded)
      setExpandedState(DesignElement.TEXT_SIZE, binding.ralmeNix.isTextSizeExpanded)
      setExpandedState(DesignElement.TEXT_COLOR, binding.ralmeNix.isTextColorExpanded)
      setExpandedState(DesignElement.TEXT_BORDER_COLOR, binding.ralmeNix.isTextBorderColorExpanded)
      setExpandedState(DesignElement.TEXT_BORDER_THICKNESS, binding.ralmeNix.isTextBorderThicknessExpanded)
    }

    // Runs after the expanded states are written into player.achievements, so the player update
    // sees them.
    LooperTaskRunner({ _: Any? -> updatePlayerIgnoreErrorsAsync() }, { _: Any? -> }).execute(null)
  }

  /**
   * Adds the time since [startTime] to the game's play time, unless the time isn't tracked (-1),
   * and starts counting again.
   */
  fun updateGameTime() {
    // Skipped for untracked games; resetting startTime afterwards stops the same span being
    // counted again on the next call or in onStop.
    if (game.startedAt != -1L) {
      game.startedAt += Duration.between(startTime, ClockMark.now()).toMillis()
      startTime = ClockMark.now()
    }
  }

  /**
   * Adds [element] to the player's expanded editor sections when [expanded], or removes it.
   */
  private fun setExpandedState(element: DesignElement, expanded: Boolean) {
    // Editor expanded states share the player's achievements set, so expanding a section adds its
    // element there and collapsing removes it.
    if (expanded) player.achievements.add(element) else player.achievements.remove(element)
  }

  /**
   * The Up button is routed through the back dispatcher so it acts the same as Back; returning
   * true marks the event handled.
   */
  final override fun onSupportNavigateUp(): Boolean {
    onBackPressedDispatcher.onBackPressed()
    return true
  }

  /**
   * The active [EditText] depending on the layout.
   */
  val activeEditText: EditText? get() {
    // Narrow screens use the first field; on wide screens the frame layout is visible in portrait,
    // giving the third field, and otherwise the grid's second field is used.
    return when {
      !ViewFinder.isWide(this) -> {
        binding.firstEditText
      }
      binding.frameLayout?.visibility == View.VISIBLE -> {
        binding.thirdEditText
      }
      else -> {
        binding.secondEditText
      }
    }
  }

  /**
   * Whether the activity contains a value for [game].
   */
  val hasGame: Boolean
    get() = ::game.isInitialized

  /**
   * Whether the activity contains a value for [binding].
   */
  val hasBinding: Boolean
    get() = ::binding.isInitialized

  /**
   * Keeps the base class help panel setup, then adds a listener for the panel's sample flags being
   * collapsed or expanded.
   */
  final override fun setHelpPanel(helpPanel: HelpPanel, helpTopic: HelpTopic?) {
    super.setHelpPanel(helpPanel, helpTopic)

    val sampleFlagsChange = FunctionReferenceAdapter(this, 2)
    helpPanel.sampleFlagsCollapsedOrExpandedListener = { sampleFlagsChange() }
  }
}

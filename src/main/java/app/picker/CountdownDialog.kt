/*
 * Shows a small dialog that animates a counter upward after it appears, used by the coin dialog to
 * show a level gain. show() resets the counter and posts the first tick 400 ms later. Each tick
 * raises tickCount, animates it and reposts itself until tickCount reaches step. step, total and
 * showTimer must be set before show(), which reads showTimer and starts the ticks.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.CountdownBinding
import app.callbacks.DispatchingClickListener
import com.dalsalor.drawtheflag.R

class CountdownDialog : Dialog {
    var step = 0
    var total = 0
    /**
     * Bound to the main looper, so every tick runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    lateinit var binding: CountdownBinding
    var showTimer = false
    private var tickCount = 0

    constructor(context: Context) : super(context)

    fun tick() {
        tickCount++
        binding.tickText.text = tickCount.toString()
        binding.tickText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_up_fast))
        // remainingText counts from total - step + 1 up to total: with step 2 and total 7, the
        // ticks show 6, then 7.
        binding.remainingText.text = (total - step + tickCount).toString()

        // At least one tick always runs, so step 0 still shows 1 before stopping.
        if (tickCount < step) {
            handler.postDelayed({ tick() }, 400)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.countdown_dialog, null, false)
        val confirmButton: Button = inflatedView.findViewById(R.id.confirm_button)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.confirm_button)}")
        val tickText: TextView = inflatedView.findViewById(R.id.tick_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tick_text)}")
        val timerLabel: TextView = inflatedView.findViewById(R.id.timer_label)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.timer_label)}")
        val remainingText: TextView = inflatedView.findViewById(R.id.remaining_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.remaining_text)}")
        binding = CountdownBinding(
            inflatedView as LinearLayout,
            confirmButton,
            tickText,
            timerLabel,
            remainingText
        )
        setContentView(inflatedView)
        binding.confirmButton.setOnClickListener(DispatchingClickListener(this, 3))
    }

    override fun show() {
        // super.show() creates the dialog on first show, which runs onCreate and sets binding
        // before it is read below.
        super.show()
        binding.timerLabel.visibility = if (showTimer) View.VISIBLE else View.GONE
        tickCount = 0
        handler.postDelayed({ tick() }, 400)
    }
}

/*
 * Shows an info dialog about earning coins by watching a rewarded ad, and holds the state that the
 * ad callbacks share. The title's URL links are swapped for clickable spans handled by
 * FunctionReferenceAdapter. RewardedAdLoadListener and RewardedFullScreenListener update
 * adLoading, rewardedAd and rewardPending on this fragment and hide its progress bar. When the ad
 * closes, onAdClosed grants the level and draw reward only if rewardPending is still true, then
 * resets the shared state.
 */
package app.picker

import android.os.Build
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.async.flow.ActionClickableSpan
import app.binding.CoinInfoBinding
import app.callbacks.DispatchingClickListener
import app.callbacks.FunctionReferenceAdapter
import app.state.AppState
import app.util.EnumParser
import com.dalsalor.drawtheflag.R
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.math.min

class CoinInfoDialogFragment : DialogFragment() {
    /**
     * Shared with the ad load callbacks, which clear it whether a load succeeds or fails.
     */
    var adLoading = false
    var rewardedAd: RewardedAd? = null
    /**
     * onAdClosed grants the reward only while this is true, and the close and failure paths in
     * these files all reset it to false.
     */
    var rewardPending = false
    lateinit var binding: CoinInfoBinding
    var onCompleteCallback: (() -> Any?)? = null

    fun onAdClosed() {
        if (rewardPending) {
            // total is read before the level increase, so the countdown runs from the old level to
            // the new one: at level 5, total is 7 and the ticks show 6, then 7.
            val countdownDialog = CountdownDialog(requireContext()).apply {
                showTimer = false
                step = 2
                total = AppState.player.level + 2
            }
            countdownDialog.show()
            AppState.player.let {
                it.level += 2
                it.draws++
            }
            // Runs after the player state is updated, so the callback sees the new level and draw
            // count.
            onCompleteCallback?.invoke()
        }
        // Reset on every close, rewarded or not, so the used ad reference is dropped and the
        // tapped link loses its selection highlight.
        rewardedAd = null
        rewardPending = false
        Selection.removeSelection(binding.titleText.text as Spannable)
        binding.progressBar.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflatedView: View = inflater.inflate(R.layout.coin_info_dialog, null, false)
        val confirmButton: Button = inflatedView.findViewById(R.id.confirm_button)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.confirm_button)}")
        val contentLayout: LinearLayout = inflatedView.findViewById(R.id.content_layout)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.content_layout)}")
        val progressBar: ProgressBar = inflatedView.findViewById(R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.progress_bar)}")
        val footerLayout: RelativeLayout = inflatedView.findViewById(R.id.footer_layout)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.footer_layout)}")
        val titleText: TextView = inflatedView.findViewById(R.id.title_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.title_text)}")
        val subtitleText: TextView = inflatedView.findViewById(R.id.subtitle_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.subtitle_text)}")
        val bodyText: TextView = inflatedView.findViewById(R.id.body_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.body_text)}")
        val hintText: TextView = inflatedView.findViewById(R.id.hint_text)
            ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.hint_text)}")
        binding = CoinInfoBinding(
            inflatedView as LinearLayout,
            confirmButton,
            contentLayout,
            progressBar,
            footerLayout,
            titleText,
            subtitleText,
            bodyText,
            hintText
        )
        // Each number fills the format argument of its string resource before the HTML is parsed.
        hintText.text = EnumParser.fromHtml(resources.getString(R.string.coins_balance_label, 20))
        binding.subtitleText.text = EnumParser.fromHtml(resources.getString(R.string.reward_already_won, 4))
        val spanned = EnumParser.fromHtml(resources.getString(R.string.reward_tap_to_watch, 2))
        val rawText = SpannableString(spanned)
        // One handler instance is shared by every replacement span created below.
        val linkHandler = FunctionReferenceAdapter(this)
        val linkedText = SpannableString(rawText)
        // Replace every URL span with a clickable span that calls back into this dialog
        val spans = linkedText.getSpans(0, linkedText.length, URLSpan::class.java)
        for (span in spans) {
            val spanStart = linkedText.getSpanStart(span)
            val spanEnd = linkedText.getSpanEnd(span)
            val spanFlags = linkedText.getSpanFlags(span)
            // Start, end and flags are read before removal because the span no longer has them
            // afterwards; removing the URLSpan keeps the text from also acting as a plain URL
            // link.
            linkedText.removeSpan(span)
            linkedText.setSpan(ActionClickableSpan(linkHandler), spanStart, spanEnd, spanFlags)
        }
        binding.titleText.text = linkedText
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.bodyText.text = EnumParser.fromHtml(resources.getString(R.string.reward_watch_to_get, 1))
        // Below API 19 the footer is hidden, and the content layout gets a bottom margin of
        // activity_vertical_margin instead.
        if (Build.VERSION.SDK_INT < 19) {
            binding.footerLayout.visibility = View.GONE
            val marginBottom = resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin)
            val layoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, marginBottom)
            binding.contentLayout.layoutParams = layoutParams
        }
        binding.confirmButton.setOnClickListener(DispatchingClickListener(this, 2))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Uses the display metrics rather than the window size; the window is only checked for
        // existence, and sizing is skipped when it is missing.
        val windowBounds = dialog?.window?.let { resources.displayMetrics }
        if (windowBounds != null) {
            // Width is 95% of the shorter screen side, so 1080×1920 gives 1026 px; the height -2
            // is WRAP_CONTENT.
            val dialogWidth = min(windowBounds.widthPixels, windowBounds.heightPixels) * 0.95
            dialog?.window?.setLayout(dialogWidth.toInt(), -2)
        }
    }
}

/*
 * Receives the rewarded-ad load result for CoinInfoDialogFragment. On failure it logs the cause,
 * shows a toast and resets the fragment's ad state. On success it stores the ad, attaches
 * RewardedFullScreenListener and shows the ad at once.
 */
package app.picker

import android.app.Activity
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.Toast
import app.callbacks.ActivityResultHandler
import app.log.AppLog
import app.storage.ExceptionCreator
import com.dalsalor.drawtheflag.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadListener(private val fragment: CoinInfoDialogFragment) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // requireActivity throws IllegalStateException once the fragment is detached; in that
        // case, or with a finishing activity, both callbacks return without touching views or
        // state.
        val activity: Activity? = try {
            fragment.requireActivity()
        } catch (e: IllegalStateException) {
            null
        }
        if (!fragment.isAdded || activity == null || activity.isFinishing) return

        // The logged reason covers more codes than the user message below, which falls back to the
        // generic ad_show_failed text.
        val reasonText = when (error.code) {
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "due to an invalid request."
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "due to a network error."
            AdRequest.ERROR_CODE_NO_FILL -> "because no ad is available."
            AdRequest.ERROR_CODE_APP_ID_MISSING -> "because the app ID is missing."
            else -> "due to an internal error."
        }

        AppLog.warning(
            "CoinInfoDialog",
            "Rewarded ad failed to load $reasonText Details: ${error.message}",
            ExceptionCreator(4)
        )

        val message = when (error.code) {
            AdRequest.ERROR_CODE_NETWORK_ERROR -> fragment.resources.getString(R.string.ad_no_internet)
            AdRequest.ERROR_CODE_NO_FILL -> fragment.resources.getString(R.string.no_ad_available)
            else -> fragment.resources.getString(R.string.ad_show_failed)
        }
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()
        // Same reset as onAdClosed and the show-failure path, which also clears the link highlight
        // and hides the progress bar.
        fragment.adLoading = false
        fragment.rewardedAd = null
        fragment.rewardPending = false
        Selection.removeSelection(fragment.binding.titleText.text as Spannable)
        fragment.binding.progressBar.visibility = View.GONE
    }

    override fun onAdLoaded(ad: RewardedAd) {
        val activity: Activity? = try {
            fragment.requireActivity()
        } catch (e: IllegalStateException) {
            null
        }
        if (!fragment.isAdded || activity == null || activity.isFinishing) return
        fragment.rewardedAd = ad
        fragment.adLoading = false
        // The callback is attached before showing, so that a dismissal reaches onAdClosed and any
        // show error is reported.
        ad.fullScreenContentCallback = RewardedFullScreenListener(fragment)
        // ActivityResultHandler with action 4 is passed as the listener for the earned reward.
        fragment.rewardedAd?.show(activity, ActivityResultHandler(fragment, 4))
    }
}

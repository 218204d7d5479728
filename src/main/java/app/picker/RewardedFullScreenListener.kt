/*
 * Follows a shown rewarded ad for CoinInfoDialogFragment. A failure to show is logged, reported in
 * a toast and resets the fragment's ad state, and a dismissal hands off to onAdClosed.
 */
package app.picker

import android.app.Activity
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.Toast
import app.log.AppLog
import app.storage.ExceptionCreator
import com.dalsalor.drawtheflag.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedFullScreenListener(private val fragment: CoinInfoDialogFragment) : FullScreenContentCallback() {

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        val activity: Activity? = try {
            fragment.requireActivity()
        } catch (e: IllegalStateException) {
            null
        }
        // Same detached-fragment and finishing-activity guard as in RewardedAdLoadListener.
        if (!fragment.isAdded || activity == null || activity.isFinishing) return
        val reasonText = when (error.code) {
            FullScreenContentCallback.ERROR_CODE_AD_REUSED -> "because it has already been shown."
            FullScreenContentCallback.ERROR_CODE_NOT_READY -> "because the ad isn't ready."
            FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND -> "because the app isn't in the foreground."
            else -> "due to an internal error."
        }

        AppLog.warning(
            "CoinInfoDialog",
            "Rewarded ad failed to show $reasonText Details: ${error.message}",
            ExceptionCreator(5)
        )

        // Only the not-in-foreground case gets its own message; every other code shows
        // ad_failed_show.
        val message = if (error.code == FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND) {
            fragment.resources.getString(R.string.app_not_in_foreground)
        } else {
            fragment.resources.getString(R.string.ad_failed_show)
        }
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()
        // rewardPending is cleared, so a later onAdClosed cannot grant a reward for an ad that
        // never showed.
        fragment.adLoading = false
        fragment.rewardedAd = null
        fragment.rewardPending = false
        Selection.removeSelection(fragment.binding.titleText.text as Spannable)
        fragment.binding.progressBar.visibility = View.GONE
    }

    /**
     * No guard here: onAdClosed uses binding, and it uses requireContext when rewardPending is
     * set.
     */
    override fun onAdDismissedFullScreenContent() {
        fragment.onAdClosed()
    }
}

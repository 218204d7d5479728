/*
 * Reports banner ads that fail to load as warnings, throttled per distinct message, and attaches a
 * layout listener to the owner's scroll view once an ad loads. On failure the code builds a
 * message from the error code, ad size and details. It then counts that message in the shared
 * AppState.messageCounter under a lock, and logs and records only the occurrences that pass the
 * throttle.
 */
package app.callbacks

import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import app.state.AppState

class BannerAdListener(val owner: BaseActivity) : AdListener() {
	override fun onAdFailedToLoad(adError: LoadAdError) {
		var msg = "Ad failed to load ${when (adError.code) {
			AdRequest.ERROR_CODE_INTERNAL_ERROR -> "due to an internal error."
			AdRequest.ERROR_CODE_INVALID_REQUEST -> "due to an invalid request."
			AdRequest.ERROR_CODE_NETWORK_ERROR -> "due to a network error."
			AdRequest.ERROR_CODE_NO_FILL -> "because no ad is available."
			AdRequest.ERROR_CODE_APP_ID_MISSING -> "because the app ID is missing."
			else -> "due to an internal error."
		}} Size: ${owner.adSize.width} x ${owner.adSize.height}." + (if (adError.message != null) " Details: ${adError.message}" else "")
		
		// Kind 6 builds a BannerAdLoadWarning when invoked, which is why its result can be cast to
		// Throwable below.
		val createWarning = ReferenceInvoker(6)
		val messageCounter = AppState.messageCounter
		// Only the first and every 25th occurrence of the same message are reported
		val count = synchronized(messageCounter) {
			messageCounter[msg] = (messageCounter[msg] ?: 0) + 1
			messageCounter[msg] ?: 0
		}
		// With the counter at 1 or 25 the message passes; at 2 through 24 the method returns here;
		// at 25 it is tagged "(repeated 25 times)".
		if (count != 1 && count.mod(25) != 0) {
			return
		}
		if (count != 1) {
			msg = "$msg (repeated $count times)"
		}
		
		Log.w("BaseActivity", msg)
		try {
			// A recording failure is caught and logged, so it never escapes the ad callback.
			Firebase.crashlytics.recordException(createWarning("BaseActivity - $msg", null) as Throwable)
		} catch (e: Exception) {
			Log.w("AppLog", "Couldn't record warning.", e)
		}
	}

	override fun onAdLoaded() {
		// When the owner has no scroll view, nothing happens here.
		owner.scrollView?.addOnLayoutChangeListener(BaseLayoutListener(owner, 1))
	}
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: the callback of a full-screen ad being shown and closed, with the error codes
// of a failed show.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_AD_REUSED = 1
        const val ERROR_CODE_NOT_READY = 2
        const val ERROR_CODE_APP_NOT_FOREGROUND = 3
    }
}

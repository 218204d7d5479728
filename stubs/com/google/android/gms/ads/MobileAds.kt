// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: initializing it only records that it was done.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context, listener: (Any?) -> Unit) {
        isInitialized = true
        // The listener is called at once with null, unlike the SDK, which calls it later with an
        // initialization status.
        listener(null)
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: a banner that "loads" at once as a plain grey bar with the word "Ad" and
// tells its listener so.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        private set
    var isLoaded = false
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * The request and adUnitId are ignored, and onAdLoaded runs inside this call, unlike the SDK,
     * which loads over the network and calls back later.
     */
    fun loadAd(request: AdRequest) {
        val size = adSize ?: throw IllegalStateException("The ad size must be set before loadAd is called.")
        removeAllViews()
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.GRAY)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.getHeightInPixels(context)))
        isLoaded = true
        adListener?.onAdLoaded()
    }

    /**
     * These do nothing here, unlike the SDK, where they pause and resume the ad.
     */
    fun pause() {}
    fun resume() {}
    fun destroy() {
        removeAllViews()
        isLoaded = false
    }
}

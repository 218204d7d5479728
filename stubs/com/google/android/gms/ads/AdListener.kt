// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: the listener of a banner's load.
package com.google.android.gms.ads

/**
 * Only the load callbacks exist here, unlike the SDK's AdListener, which also has click, open,
 * close and impression callbacks.
 */
abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

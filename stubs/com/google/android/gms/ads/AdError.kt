// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: the error of a failed ad load or show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

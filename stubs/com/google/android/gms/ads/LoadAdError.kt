// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: the error of a failed ad load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

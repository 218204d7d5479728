// Stand-in for Google Mobile Ads' AdMob adapter (com.google.android.gms:play-services-ads), an ad
// service that is not available here: the class that keys the network extras ("npa") of a request.
package com.google.ads.mediation.admob

class AdMobAdapter

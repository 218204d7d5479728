// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here: the consent information of the app and its
// consent form.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context)

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener
    ) {
        // This always succeeds at once and never calls onFailure, unlike the SDK, whose load can
        // fail.
        onSuccess.onConsentFormLoadSuccess(ConsentForm(getConsentInformation(context)))
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}

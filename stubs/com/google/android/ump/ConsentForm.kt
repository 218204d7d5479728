// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here: showing the form gives consent at once.
package com.google.android.ump

import android.app.Activity

class ConsentForm internal constructor(private val information: ConsentInformation) {

    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        // Consent is given here without showing any UI, unlike the SDK's form, where the user
        // chooses.
        information.setStatus(ConsentInformation.ConsentStatus.OBTAINED)
        onDismissed.onConsentFormDismissed(null)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

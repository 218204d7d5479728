// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here. The consent status is kept in the app's shared
// preferences: it is unknown until an update is requested, then required until the consent form
// is shown (which gives consent), and reset() forgets it.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class ConsentInformation internal constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val consentStatus: Int
        get() = preferences.getInt(KEY_STATUS, ConsentStatus.UNKNOWN)

    val isConsentFormAvailable: Boolean
        get() = consentStatus == ConsentStatus.REQUIRED

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        // The params, debug geography included, are ignored here, and the update never fails or
        // gives NOT_REQUIRED, unlike the SDK, where the server decides by region.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            setStatus(ConsentStatus.REQUIRED)
        }
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun reset() {
        preferences.edit().remove(KEY_STATUS).apply()
    }

    internal fun setStatus(status: Int) {
        preferences.edit().putInt(KEY_STATUS, status).apply()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    companion object {
        private const val PREFERENCES = "ump_consent"
        private const val KEY_STATUS = "consent_status"
    }
}

// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here: the parameters of a consent request.
package com.google.android.ump

class ConsentRequestParameters private constructor(val consentDebugSettings: ConsentDebugSettings?) {

    class Builder {
        private var debugSettings: ConsentDebugSettings? = null

        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder {
            debugSettings = settings
            return this
        }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(debugSettings)
    }
}

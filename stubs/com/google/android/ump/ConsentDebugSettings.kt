// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here: the debug geography of a consent request.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor(val debugGeography: Int) {

    class Builder(context: Context) {
        private var geography = 0

        fun setDebugGeography(geography: Int): Builder {
            this.geography = geography
            return this
        }

        fun build(): ConsentDebugSettings = ConsentDebugSettings(geography)
    }
}

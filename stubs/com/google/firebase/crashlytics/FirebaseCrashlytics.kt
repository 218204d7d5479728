// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash-reporting
// service that is not available here. It keeps what the app reports in memory and writes it to
// the log: the recorded exceptions and the custom keys.
package com.google.firebase.crashlytics

import android.util.Log
import java.util.Collections

class FirebaseCrashlytics private constructor() {

    /** The exceptions recorded so far, oldest first. */
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())

    /** The custom keys set so far, with their last value. */
    val customKeys: MutableMap<String, Any> = Collections.synchronizedMap(LinkedHashMap())

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
        Log.i(TAG, "Recorded exception: $throwable")
    }

    fun setCustomKey(key: String, value: String) = putKey(key, value)
    fun setCustomKey(key: String, value: Int) = putKey(key, value)
    fun setCustomKey(key: String, value: Long) = putKey(key, value)
    fun setCustomKey(key: String, value: Boolean) = putKey(key, value)
    fun setCustomKey(key: String, value: Float) = putKey(key, value)
    fun setCustomKey(key: String, value: Double) = putKey(key, value)

    /**
     * There is no limit on keys here, unlike Crashlytics, which keeps at most 64 custom key-value
     * pairs.
     */
    private fun putKey(key: String, value: Any) {
        customKeys[key] = value
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

/*
 * Logs a warning when the consent form is dismissed with an error. A null error means the
 * dismissal had nothing to report, and it produces no log entry.
 */
package app.callbacks

import app.log.AppLog
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import errors.UserConsentStatusWarning

class FormClosedHandler(activity: BaseActivity) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        // The whole body runs only for a non-null error.
        error?.let {
            // Codes 1 to 4 get fixed phrases. Any other code is reported with its number, for
            // example "(code 9)".
            val reason: String =
                when (it.errorCode) {
                    1 ->
                        "due to an internal error."
                    2 ->
                        "due to a network error."
                    3 ->
                        "due to an invalid request."
                    4 ->
                        "due to a timeout."
                    else ->
                        "due to an unknown error (code ${it.errorCode})."
                }

            // This produces text such as "Consent form closed unexpectedly due to a network error.
            // Details: ..."
            val errorMessage =
                "Consent form closed unexpectedly $reason Details: ${it.message as String?}"

            AppLog.warning("BaseActivity", errorMessage) { message, _ -> UserConsentStatusWarning.create(message, null) }
        }
    }
}

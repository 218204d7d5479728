/*
 * Turns consent-flow failures into warning log entries. Both listener methods work the same way:
 * they map the FormError code to a reason phrase, append the error's own message, and pass the
 * text to AppLog.warning under the "BaseActivity" tag. A factory lambda builds a
 * UserConsentStatusWarning from that text. The two methods differ only in the opening words of the
 * message.
 */
package app.callbacks

import app.log.AppLog
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import errors.UserConsentStatusWarning

/**
 * Logs the failures of the consent flow: the consent information could not be updated, or the
 * consent form could not be loaded.
 */
class ConsentCallbacks(val kind: Int) :
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    /**
     * Codes 1 to 4 map to fixed phrases, and any other code falls to the else branch. For example,
     * code 7 gives "due to an unknown error (code 7)."
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        val reason: String =
                when (error.errorCode) {
                    1 ->
                            "due to an internal error."
                    2 ->
                            "due to a network error."
                    3 ->
                            "due to an invalid request."
                    4 ->
                            "due to a timeout."
                    else ->
                            "due to an unknown error (code ${error.errorCode})."
                }

        // Each reason ends with a full stop, so the text reads like "...couldn't be retrieved due
        // to a timeout. Details: ...". The message part shows as "null" when the error has none.
        val errorMessage =
                "User's consent information couldn't be retrieved $reason Details: ${error.message as String?}"
        // The lambda ignores its second argument and creates the warning with null in that slot.
        AppLog.warning("BaseActivity", errorMessage) { message, _ -> UserConsentStatusWarning.create(message, null) }
    }

    /**
     * Uses the same code-to-phrase mapping as the update failure; only the message prefix differs.
     */
    override fun onConsentFormLoadFailure(error: FormError) {
        val reason: String =
                when (error.errorCode) {
                    1 ->
                            "due to an internal error."
                    2 ->
                            "due to a network error."
                    3 ->
                            "due to an invalid request."
                    4 ->
                            "due to a timeout."
                    else ->
                            "due to an unknown error (code ${error.errorCode})."
                }

        val errorMessage =
                "Consent form couldn't be loaded $reason Details: ${error.message as String?}"
        AppLog.warning("BaseActivity", errorMessage) { message, _ -> UserConsentStatusWarning.create(message, null) }
    }

    /**
     * The activity argument is not kept; only kind is passed on to the primary constructor.
     */
    constructor(activity: BaseActivity, kind: Int) : this(kind)
}

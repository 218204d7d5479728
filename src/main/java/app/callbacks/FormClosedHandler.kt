package app.callbacks

import logging.AppLog
import logging.Logger2
import ui.AlertDialogBuilder

/**
 * The activity argument is not stored or used.
 */
class FormClosedHandler(activity: BaseActivity) {

    /**
     * A null error means the form closed normally, so nothing is logged. Otherwise the code maps
     * to a reason as in ConsentCallbacks, and unknown codes keep their raw number.
     */
    fun onFormClosed(error: AlertDialogBuilder?) {
        error?.let {
            val reason: String =
                when (it.code) {
                    1 ->
                        "due to an internal error."
                    2 ->
                        "due to a network error."
                    3 ->
                        "due to an invalid request."
                    4 ->
                        "due to a timeout."
                    else ->
                        "due to an unknown error (code ${it.code})."
                }

            val errorMessage =
                "Consent form closed unexpectedly $reason Details: ${it.message as String?}"

            val logger: Logger2 = AppLog.instance
            kotlin.jvm.internal.i_2.t("BaseActivity", errorMessage) {
                it.attachStackTrace()
            }
        }
    }
}

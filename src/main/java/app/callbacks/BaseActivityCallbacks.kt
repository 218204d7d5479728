package app.callbacks

import androidx.core.widget.NestedScrollView
import consent.ConsentFormCallback
import logging.WarningLogger
import scroll.ScrollChangeListener

class BaseActivityCallbacks(
    val owner: BaseActivity
) : ScrollChangeListener, ConsentFormCallback {
    override fun onScrollChanged(nestedScrollView: NestedScrollView) {
        owner.onAdRefresh()
    }

    override fun onConsentFormLoaded(form: G1.k_2?) {
        val consentForm = form!!
        try {
            consentForm.a(owner, FormClosedHandler(owner))
        } catch (exception: OutOfMemoryError) {
            WarningLogger.logWarning("BaseActivity", "Out of memory displaying consent form.", exception, ClipPath(9))
        } catch (exception: Exception) {
            WarningLogger.logWarning("BaseActivity", "Error displaying consent form.", exception, ClipPath(10))
        }
    }
}

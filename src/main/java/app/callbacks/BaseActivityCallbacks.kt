/*
 * Routes scroll and consent events to the owning BaseActivity. A scroll change asks the owner to
 * refresh its ad. Once consent information has updated, a consent form is loaded only if one is
 * available; load success comes back to this same object, which shows the form, while load failure
 * goes to a separate ConsentCallbacks. Errors while showing the form, including running out of
 * memory, are logged and not rethrown.
 */
package app.callbacks

import androidx.core.widget.NestedScrollView
import app.log.AppLog
import app.state.AppState
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class BaseActivityCallbacks(
    val owner: BaseActivity
) : NestedScrollView.OnScrollChangeListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        owner.onAdRefresh()
    }

    /** The consent information is up to date: a form that asks for consent is loaded, then shown. */
    override fun onConsentInfoUpdateSuccess() {
        // A null consent object does not compare equal to true, so no form is loaded.
        if (AppState.ads.consent?.isConsentFormAvailable == true) {
            UserMessagingPlatform.loadConsentForm(owner, this, ConsentCallbacks(owner, 2))
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val consentForm = form
        try {
            consentForm.show(owner, FormClosedHandler(owner))
        } catch (exception: OutOfMemoryError) {
            AppLog.warning("BaseActivity", "Out of memory displaying consent form.", exception, ReferenceInvoker(9))
        } catch (exception: Exception) {
            AppLog.warning("BaseActivity", "Error displaying consent form.", exception, ReferenceInvoker(10))
        }
    }
}

/*
 * Builds the About screen. It inflates the binding, sets the toolbar with an up button and records
 * the screen in the app log. It then fills a ViewPager2 with tabs whose set depends on the ads
 * consent status. Swiping is disabled, so pages change only through the tabs, and an ad view is
 * attached last.
 */
package com.dalsalor.drawtheflag.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.callbacks.ActivityResultHandler
import app.callbacks.BaseActivity
import app.state.AppState
import app.binding.AboutBinding
import app.log.AppLog
import app.ui.adapter.AboutPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dalsalor.drawtheflag.R

class AboutActivity : BaseActivity() {

    lateinit var binding: AboutBinding

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because its root becomes the content view and its children
        // are used below.
        binding = AboutBinding.inflate(LayoutInflater.from(window.context))
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            subtitle = resources.getString(R.string.about)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // records this screen by name
        AppLog.logMemoryInfo()
        AppLog.setActivityName("AboutActivity")
        AppLog.clearGameInfo()
        // Null consent information makes both status checks false.
        val consentInformation = AppState.ads.consent
        // The consent tab is shown only for consent status 2 (required) or 3 (obtained); no
        // consent information or any other status hides it.
        val shouldShowPrivacyTab = (consentInformation?.consentStatus == 2) || (consentInformation?.consentStatus == 3)

        binding.pager.adapter = AboutPagerAdapter(shouldShowPrivacyTab)
        // With user input off, the pager cannot be swiped, so only tab taps change the page.
        binding.pager.isUserInputEnabled = false

        // The adapter must already be set, because attach throws when the pager has no adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            ActivityResultHandler(this, 0)
        ).attach()

        attachAdView(binding.frameLayout)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher, so it behaves like back, and returning true marks
        // it as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}

package com.dalsalor.drawtheflag.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.callbacks.ActivityResultHandler
import app.callbacks.BaseActivity
import app.state.AppState
import app.storage.FlagRecordRepository
import app.ui.adapter.AboutPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dalsalor.drawtheflag.R
import kotlin.jvm.internal.Intrinsics

class AboutActivity : BaseActivity() {

    lateinit var binding: FlagRecordRepository

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FlagRecordRepository.inflate(LayoutInflater.from(window.context))
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            subtitle = resources.getString(R.string.about)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // records this screen by name
        Intrinsics.s()
        Intrinsics.m("AboutActivity")
        Intrinsics.f()
        val accountInfo = AppState.config.accountInfo
        // The privacy tab is shown only for status 2 or 3; a null accountInfo or any other status
        // hides it.
        val shouldShowPrivacyTab = (accountInfo?.status == 2) || (accountInfo?.status == 3)

        binding.pager.adapter = AboutPagerAdapter(shouldShowPrivacyTab)
        // Swiping is off, so pages change only through the tabs wired up below.
        binding.pager.isUserInputEnabled = false

        // attach must run after the pager has its adapter, since the mediator builds its tabs from
        // that adapter's pages.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            ActivityResultHandler(this, 0)
        ).attach()

        attachAdView(binding.frameLayout)
    }

    /**
     * Returning true marks the up press as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        h().b()
        return true
    }
}

/*
 * Starts the app. It inflates the loading layout by finding the app bar and toolbar by hand and
 * installs the toolbar. It then records from the launch intent whether the run is a test and
 * starts a LooperTaskRunner with two callbacks on this activity. LanguageActivity sends a player
 * without an id back here.
 */
package com.dalsalor.drawtheflag.activity

import androidx.viewbinding.ViewBindings

import app.callbacks.BaseActivity
import app.callbacks.ActivityCallback

import app.binding.ToolbarMenuListener

import app.state.AppState

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import app.async.flow.LooperTaskRunner

import com.dalsalor.drawtheflag.R

/**
 * Represents the loading activity for the application.
 */
class LoadingActivity : BaseActivity() {

    /**
     * Wraps the root layout and the toolbar, and is set only once both views are found in
     * onCreate.
     */
    private lateinit var binding: ToolbarMenuListener

    /**
     * Creates the activity
     * @param savedInstanceState The bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the view is attached only by setContentView below.
        val view = LayoutInflater.from(window.context).inflate(R.layout.activity_loading, null, false)
        // The id of the view reported as missing if the layout lacks it.
        var id = R.id.appBarLayout
        // The toolbar is looked up only after the app bar is found. id is then switched so that a
        // missing toolbar is the one named in the error.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The cast expects the layout's root to be a CoordinatorLayout; any other root
                // type throws ClassCastException.
                val layout = view as CoordinatorLayout
                binding = ToolbarMenuListener(layout, toolbar)
                setContentView(layout)

                setSupportActionBar(binding.toolbar)
                supportActionBar?.setSubtitle(resources.getString(R.string.loading))

                // Store whether the app was started for testing, then start the loading task.
                val player = AppState.player
                // When the extra is absent it defaults to false, so a normal launch is not treated
                // as a test run.
                AppState.testing = intent.getBooleanExtra("com.dalsalor.drawtheflag.intent.extra.Testing", DEFAULT_VALUE)
                // The runner gets two callbacks on this activity and is started with a null
                // argument. The return then skips the missing-view error below.
                LooperTaskRunner(
                    ActivityCallback(this, 25),
                    ActivityCallback(this, 26),
                ).execute(null)
                return
            }
        }
        // Reached only when the app bar or the toolbar is absent; the resource name of id says
        // which one.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        private const val DEFAULT_VALUE: Boolean = false
    }
}

/*
 * Handles the system locale-changed broadcast. It takes the first locale of the current
 * configuration and stores it as AppState.systemLocale. When AppState.player.sessionToken is null
 * or empty, it also makes that locale the active AppState.locale and re-localizes AppState.world
 * through localizeWorld.
 */
package com.dalsalor.drawtheflag.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.os.ConfigurationCompat
import app.state.AppState
import app.storage.localizeWorld

class LocaleChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null context or any other broadcast action is ignored, so the handler changes nothing
        // in those cases.
        if (context != null && intent?.action == Intent.ACTION_LOCALE_CHANGED) {

            val config = context.resources.configuration
            val locales = ConfigurationCompat.getLocales(config)

            if (!locales.isEmpty) {

                // Index 0 is the first entry of the configuration's locale list, and a null entry
                // there is skipped.
                locales[0]?.let { locale ->

                    Log.i(TAG, "System language changed to: ${locale.displayLanguage} " +
                        "- ${locale.displayName}")

                    AppState.systemLocale = locale

                    // The app follows the system language only when no language was selected.
                    if (AppState.player.sessionToken.isNullOrEmpty()) {

                        AppState.locale = AppState.systemLocale
                        localizeWorld(AppState.world, context.resources, TAG)
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG = "LocaleChangeReceiver"
    }
}

/*
 * Handles a preference click in one of two ways, chosen by kind. A kind of 0 launches clearing of
 * both tile caches in the app coroutine scope, and any other value opens the system app details
 * screen for this package.
 */
package com.obrotia.maastokartat.preferences

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference
import kotlinx.coroutines.launch

internal class PreferenceClickListener(val owner: PreferencesFragment, val kind: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (kind) {
            0 -> {
                // Clearing runs asynchronously, so the click is reported as handled at once.
                owner.appCoroutineScope.launch { clearTileCaches(owner) }
                true
            }
            else -> startAppSettings()
        }
    }

    private fun startAppSettings(): Boolean {
        // If the fragment is not attached to an activity, the click is reported as unhandled.
        val context = owner.activity ?: return false
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI tells the settings screen which app's details to show.
                data = Uri.fromParts("package", context.packageName, null)
            }
            owner.startActivity(intent)
        return true
    }
}

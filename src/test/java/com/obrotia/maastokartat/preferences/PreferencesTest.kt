package com.obrotia.maastokartat.preferences

import android.app.Application
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.obrotia.maastokartat.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun whatTheSettingsScreenWritesIsWhatAppPreferencesReads() {
        // The settings fragments' setup: the app's preference file, the screen from preferences_screen.xml.
        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat)
        val manager = PreferenceManager(themed)
        manager.sharedPreferencesName = "com.obrotia.maastokartat_preferences"
        val screen = manager.inflateFromResource(themed, R.xml.preferences_screen, null)
        manager.setPreferences(screen)

        screen.findPreference<ListPreference>("tile_cache_max_size")!!.value = "104857600"
        screen.findPreference<ListPreference>("location_sharing_interval")!!.value = "60"
        screen.findPreference<SwitchPreferenceCompat>("location_sharing_enabled")!!.isChecked = true

        val settings = AppPreferences(context)
        assertEquals(104857600L, settings.tileCacheMaxSize)
        assertEquals(60, settings.locationSharingInterval)
        assertTrue(settings.locationSharingEnabled)
    }

    @Test
    fun observedPreferenceSendsItsValueAndEachChange() = runBlocking {
        val uiState = UiStatePreferences(context)
        val values = mutableListOf<Boolean>()
        val job = launch(Dispatchers.Unconfined) {
            uiState.observe(uiState::trackInfoShowSpeed).collect { values += it }
        }
        uiState.trackInfoShowSpeed = false
        uiState.trackRecordingStarted = true // another key: no emission
        job.cancel()
        assertEquals(listOf(true, false), values)
    }
}

package com.obrotia.maastokartat.preferences

import android.content.Intent
import app.di.AppComponent
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun whatTheSettingsScreenWritesIsWhatAppPreferencesReads() {
        val activity = AndroidHost.start(Intent(context, SettingsActivity::class.java)) as SettingsActivity
        val screen = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as PreferencesFragment).preferenceScreen

        screen.findPreference<ListPreference>("tile_cache_max_size")!!.value = "104857600"
        screen.findPreference<ListPreference>("location_sharing_interval")!!.value = "60"
        screen.findPreference<SwitchPreferenceCompat>("location_sharing_enabled")!!.isChecked = true

        val settings = ((context as MyApplication).generatedComponent() as AppComponent).preferencesProvider.get()
        assertEquals(104857600L, settings.tileCacheMaxSize)
        assertEquals(60, settings.locationSharingInterval)
        assertTrue(settings.locationSharingEnabled)
    }

    @Test
    fun observedPreferenceSendsItsValueAndEachChange() = runBlocking {
        val uiState = ((context as MyApplication).generatedComponent() as AppComponent).uiStatePreferencesProvider.get()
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

package com.obrotia.maastokartat.preferences

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import com.obrotia.maastokartat.R
import org.robolectric.Shadows.shadowOf
import app.di.AppComponent
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.maplayers.LayerKey
import app.maplayers.TileSetId
import app.tilecache.TileCache
import com.google.android.gms.maps.model.Tile
import androidx.preference.SwitchPreferenceCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        screen.findPreference<ListPreference>("coordinate_format")!!.value = "3" // ETRS-TM35FIN

        val settings = ((context as MyApplication).generatedComponent() as AppComponent).preferencesProvider.get()
        assertEquals(104857600L, settings.tileCacheMaxSize)
        assertEquals(60, settings.locationSharingInterval)
        assertTrue(settings.locationSharingEnabled)

        // the chosen coordinate format shows in a place's detail screen
        val place = Place().apply { title = "Kämppä"; description = ""; symbol = "flag"; timestamp = 1000; location = LatLng(62.2426, 25.7473) }
        runBlocking { ((context as MyApplication).generatedComponent() as AppComponent).networkProvider.get().emitCreatedItem(place) }
        val detail = AndroidHost.start(PlaceDetailActivity.createIntent(context, place.itemId, false, emptyList()))
        assertTrue(AndroidHost.runUntil { "N 6901836 E 434912" in AndroidHost.visibleTexts(detail.window.decorView) })
    }

    @Test
    fun clearingTheTileCacheOnTheSettingsScreenEmptiesIt() {
        val appComponent = (context as MyApplication).generatedComponent() as AppComponent
        val cache = appComponent.reportProvider.get() as TileCache
        val tileSet = appComponent.mapperProvider.get().getTileSet(TileSetId.MY_TOPO_BASIC)
        val key = LayerKey(585, 296, 10)
        assertTrue(runBlocking { cache.putTile(tileSet, key, Tile(256, 256, byteArrayOf(1, 2, 3))) }.getOrThrow())
        assertTrue("tile counted", AndroidHost.runUntil(5000) { runBlocking { cache.getStats() }.getOrThrow().tileCount == 1L })

        val activity = AndroidHost.start(Intent(context, SettingsActivity::class.java)) as SettingsActivity
        val screen = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as PreferencesFragment).preferenceScreen
        screen.findPreference<Preference>("clear_tile_cache")!!.performClick()

        assertTrue("tile cache emptied", AndroidHost.runUntil(5000) {
            runBlocking { cache.getStats() }.getOrThrow().tileCount == 0L
        })
        assertNull(runBlocking { cache.readTile(tileSet, key) }.getOrThrow())
    }

    @Test
    fun startedSettingsScreenKeepsLocationSharingOffWhileUnpaidAndOpensBatterySettings() {
        val batterySettings = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        shadowOf(context.packageManager).addResolveInfoForIntent(batterySettings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "BatteryOptimizationSettings" }
        })
        val activity = AndroidHost.start(Intent(context, SettingsActivity::class.java)) as SettingsActivity
        val screen = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as PreferencesFragment).preferenceScreen
        val sharing = screen.findPreference<Preference>("location_sharing_enabled")!!
        assertTrue("location sharing disabled while unpaid", AndroidHost.runUntil(5000) { !sharing.isEnabled })

        val battery = screen.findPreference<Preference>("ignore_battery_optimizations")!!
        assertEquals(context.getString(R.string.no), battery.summary)
        battery.performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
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

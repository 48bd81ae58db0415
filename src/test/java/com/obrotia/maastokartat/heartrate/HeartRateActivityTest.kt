package com.obrotia.maastokartat.heartrate

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.di.AppComponent
import bluetooth.RxBleClientProvider
import bluetooth.standin.StandInBelt
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartRateActivityTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    @After
    fun noBelt() {
        RxBleClientProvider.standIn = null
    }

    @Test
    fun `with the belt's address set, its measurements show on the heart-rate screen`() {
        val belt = StandInBelt("00:11:22:33:44:55", BPM_CHARACTERISTIC_UUID)
        RxBleClientProvider.standIn = belt
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(application.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        (graph.preferencesProvider.get() as AppPreferences).apply { hrBeltAddress = belt.macAddress; hrMeasurementOn = true }

        val screen = AndroidHost.start(Intent(application, HeartRateActivity::class.java))
        assertTrue(AndroidHost.runUntil { belt.connected })
        val texts = { AndroidHost.visibleTexts(screen.window.decorView) }
        // no measurement has come yet: the belt is still being connected to
        assertTrue(texts().toString(), AndroidHost.runUntil { "Connecting to the belt…" in texts() })
        belt.notify(byteArrayOf(0, 72))
        assertTrue(texts().toString(), AndroidHost.runUntil { "72" in texts() && "Connected" in texts() })
        // flags bit 0 set: the value is two bytes, little-endian (4 + 256)
        belt.notify(byteArrayOf(1, 4, 1))
        assertTrue(texts().toString(), AndroidHost.runUntil { "260" in texts() })
    }

    /** The heart-rate tab's scan button (the first commit's ActionClickListener) finds the belt and keeps it as the belt to use. */
    @Test
    fun `the scan button finds the belt and keeps it`() {
        val belt = StandInBelt("00:11:22:33:44:66", BPM_CHARACTERISTIC_UUID)
        RxBleClientProvider.standIn = belt
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(application.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val settings = graph.preferencesProvider.get() as AppPreferences

        val screen = AndroidHost.start(Intent(application, HeartRateActivity::class.java))
        assertTrue(AndroidHost.runUntil { screen.findViewById<View>(R.id.hr_scan) != null })
        screen.findViewById<View>(R.id.hr_scan).performClick()
        assertTrue(AndroidHost.runUntil(15_000) { settings.hrBeltAddress == belt.macAddress })
        assertTrue(settings.hrMeasurementOn)
    }
}

package com.obrotia.maastokartat.track

import android.app.Application
import android.location.Location
import app.storage.di.TrackDataModule
import app.track.length
import app.track2.TrackRecorder2
import app.track2.TrackSerializer
import java.io.DataInputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The recorder base that TrackRecorder extends: started, fed locations and stopped, it keeps the
 * locations its filter takes (in memory and in current.trk) and the length between them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackCollectorTest {
    private val start = System.currentTimeMillis() - 60_000L

    /** A fix [metresNorth] north of 60.0 N, 24.9 E, [seconds] after [start]. */
    private fun fix(metresNorth: Double, seconds: Int, accuracy: Float = 5f) = Location("gps").apply {
        latitude = 60.0 + metresNorth / 111_320.0
        longitude = 24.9
        time = start + seconds * 1000L
        this.accuracy = accuracy
    }

    @Test
    fun recordingKeepsTheFilteredLocationsInTheTrackFileWithTheirLength() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val file = File(TrackDataModule.provideTrackDataDirectory(RuntimeEnvironment.getApplication()), "current.trk")
        val recorder = object : TrackCollector(scope, TrackRecorder2(file, Dispatchers.IO)) {}

        recorder.startTracking()
        recorder.addLocation(fix(0.0, 0), 0)
        recorder.addLocation(fix(2.0, 5), 0) // closer than 5 m to the last one: not taken
        recorder.addLocation(fix(50.0, 10), 90)
        recorder.addLocation(fix(60.0, 15, accuracy = 80f), 0) // too inaccurate: not taken
        recorder.addLocation(fix(100.0, 20), 95)
        recorder.stopTracking()

        assertFalse(recorder.isTracking)
        val points = recorder.locationSource.trackData!!.segments.flatMap { it.points }
        assertEquals(listOf(0, 90, 95), points.map { it.heartRate })
        assertEquals(100f, recorder.locationSource.length(), 1f)
        val saved = DataInputStream(file.inputStream()).use { TrackSerializer.read(it) }
        assertEquals(points.map { it.latLng }, saved.segments.flatMap { it.points }.map { it.latLng })
        scope.cancel()
    }
}

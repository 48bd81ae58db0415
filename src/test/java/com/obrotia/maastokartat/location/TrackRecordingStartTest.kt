package com.obrotia.maastokartat.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.di.AppComponent
import app.storage.di.TrackDataModule
import app.events.Event
import app.track2.TrackSerializer
import android.content.Intent
import android.widget.TextView
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.TrackEditActivity
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailActivity
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.DataInputStream
import java.io.File
import app.track.length
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MapControls
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.main.MapFragment
import com.obrotia.maastokartat.main.recordingState
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Recording from the main screen: the record button starts the recorder (its start/stop receiver), the GPS positions the bound
 * LocationTrackingService gets go into the track and its file current.trk, the stop button ends it and opens the save screen,
 * which keeps the track with its points in the database and its own points file. */
@RunWith(RobolectricTestRunner::class)
class TrackRecordingStartTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    /** A new process has no last location (the service's companion keeps it for the process). */
    @Before
    fun noLastLocation() {
        LocationTrackingService.locationFixes.value = null
    }

    @Test
    fun recordButtonRecordsTheFedPositionsUntilStoppedAndSaved() {
        val (activity, recorder) = recordFedPositions()

        MapControls.click(activity, "Stop recording")
        awaitMainLooper { !recorder.isTracking }
        assertFalse(recorder.isTracking)
        assertEquals(3, recorder.locationSource.trackData!!.segments.sumOf { it.points.size })
        assertEquals(100f, recorder.locationSource.length(), 1f)
        val file = File(TrackDataModule.provideTrackDataDirectory(application), "current.trk")
        val saved = DataInputStream(file.inputStream()).use { TrackSerializer.read(it) }
        val latitudes = listOf(60.0, 60.0 + 50 / 111_320.0, 60.0 + 100 / 111_320.0)
        assertEquals(latitudes, saved.segments.flatMap { it.points }.map { it.latLng.latitude })

        // The stop opened the save screen on the recorded track: named and saved there, it is in the database with its points
        var editIntent: Intent? = null
        awaitMainLooper { shadowOf(application).nextStartedActivity?.also { editIntent = it } != null }
        assertEquals(TrackEditActivity::class.java.name, editIntent!!.component!!.className)
        val edit = AndroidHost.start(editIntent!!)
        // the form is filled once the recording has loaded (its symbol is then checked)
        awaitMainLooper { edit.findViewById<android.widget.GridView>(R.id.trackEditSymbol).checkedItemPosition >= 0 }
        edit.findViewById<TextView>(R.id.trackEditTitle).text = "Evening walk"
        shadowOf(edit).clickMenuItem(R.id.action_save)
        val tracks = graph.dao1Provider.get()
        var track: Event? = null
        awaitMainLooper { runBlocking { tracks.localSource.observeAll().first() }.firstOrNull { it.title == "Evening walk" }.also { track = it } != null }
        assertEquals(100f, track!!.length, 1f)
        awaitMainLooper { edit.isFinishing }
        track!!.trackData = null
        runBlocking { AppComponent.provideTrackDataLoader(graph).fetchTrackData(track!!) }
        assertEquals(latitudes, track!!.trackData!!.segments.flatMap { it.points }.map { it.latLng.latitude })
    }

    /** The record button pauses a running recording and resumes it: the main screen's recorder state follows the recorder
     * (TrackRecorderControls.collectViewState with the first commit's combine lambdas), and the button toggles on that state. */
    @Test
    fun recordButtonPausesAndResumesTheRecording() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!) as MainActivity
        val recorder = graph.trackRecorderProvider.get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment
        val controls = (main.childFragmentManager.findFragmentById(R.id.map) as MapFragment).trackRecorderController

        MapControls.click(activity, "Record track")
        awaitMainLooper { recorder.isTracking && controls.recordingState.value.trackRecorderState.recording }
        MapControls.click(activity, "Record track")
        awaitMainLooper { !recorder.isTracking && !controls.recordingState.value.trackRecorderState.recording }
        MapControls.click(activity, "Record track")
        awaitMainLooper { recorder.isTracking && controls.recordingState.value.trackRecorderState.recording }
    }

    /** The recorder pill next to the record buttons (the first commit's RecorderButtons.showRecorderControls, MapRecorderPill) shows
     * the recording's distance once it is paused, and a tap on it opens the recording's detail screen. */
    @Test
    fun recorderPillShowsTheRecordedDistanceAndOpensTheRecording() {
        val (activity, recorder) = recordFedPositions()

        MapControls.click(activity, "Record track")
        awaitMainLooper { !recorder.isTracking && MapControls.textControl(activity, "100 m") != null }
        MapControls.textControl(activity, "100 m")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(RecordedTrackDetailActivity::class.java.name, shadowOf(application).nextStartedActivity.component!!.className)
    }

    /** The recording notification's pause action (TrackRecorder.StartStopReceiver) pauses the recording. */
    @Test
    fun recordingNotificationPausesTheRecording() {
        val (_, recorder) = recordFedPositions()
        val notifications = shadowOf(application.getSystemService(android.app.NotificationManager::class.java))
        var pause: android.app.PendingIntent? = null
        awaitMainLooper { pause = notifications.allNotifications.flatMap { it.actions?.toList().orEmpty() }
            .firstOrNull { it.title == application.getString(R.string.pause_track_recording) }?.actionIntent; pause != null }
        pause!!.send()
        awaitMainLooper { !recorder.isTracking }
    }

    /** The recorded track's screen, opened while recording as the map's recorder controls open it, shows the track's statistics. */
    @Test
    fun recordedTrackScreenShowsTheRecordingsTimeAndDistance() {
        recordFedPositions()
        val detail = AndroidHost.start(Intent(application, RecordedTrackDetailActivity::class.java))
        var texts = emptyList<String>()
        awaitMainLooper { AndroidHost.visibleTexts(detail.window.decorView).also { texts = it }.any { "100" in it } }
        assertTrue(texts.toString(), "100 m" in texts && "0:20" in texts)
    }

    /** Starts the main screen, records from its button and feeds three GPS positions 50 m apart (100 m in all). */
    private fun recordFedPositions(): Pair<android.app.Activity, com.obrotia.maastokartat.track.TrackRecorder> {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        graph.preferencesProvider.get().let { (it as AppPreferences).locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT }
        val activity = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        val recorder = graph.trackRecorderProvider.get()

        MapControls.click(activity, "Record track")
        awaitMainLooper { recorder.isTracking }

        val locationManager = application.getSystemService(LocationManager::class.java)
        val start = System.currentTimeMillis()
        for (i in 0..2) {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 60.0 + i * 50 / 111_320.0; longitude = 24.9; accuracy = 5f; time = start + i * 10_000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 10_000_000_000L
            })
            awaitMainLooper { recorder.locationSource.trackData!!.segments.sumOf { it.points.size } > i }
        }
        return activity to recorder
    }

    private fun awaitMainLooper(condition: () -> Boolean) = assertTrue("timed out", AndroidHost.idleUntil(condition))
}

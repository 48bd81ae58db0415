/*
 * Runs the main screen's start-up checks as one suspending block, reading remote config,
 * preferences and device features through the view model and reporting outcomes as events. It
 * checks Play services, fetches config and compares versions, then fetches news. It continues with
 * the intro prompt, location settings, compass fallback, the battery-optimisation prompt and
 * interrupted-recording recovery, and ends with destination tracking and location sharing.
 */
package app.main

import android.os.Build
import android.os.Bundle
import app.common.AnalyticsHolder
import app.positions.lastPoint
import com.google.android.gms.common.GoogleApiAvailability
import com.obrotia.maastokartat.preferences.IgnoreBatteryOptimizationsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class StartupCheckCoroutine(
    private val viewModel: MainViewModel,
    private val activity: app.context.FragmentContextWrapper,
    private val skipPermissions: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val appState = viewModel.appState
        val playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        // Any non-zero status means Play services are unavailable; it is wrapped with the view
        // model in a MapActivityCallback and posted.
        if (playServicesStatus != 0) {
            // The result is not used; the callback is posted for every error code.
            GoogleApiAvailability.getInstance().isUserResolvableError(playServicesStatus)
            viewModel.postEvent(ShowPlaceEvent(MapActivityCallback(playServicesStatus, 2, viewModel)))
        }
        val configFetched = viewModel.fetchRemoteConfig()
        // Version checks run when a new remote config was fetched or when this app state has not
        // been checked yet. The same flag is passed to fetchNews below.
        val runChecks = configFetched || !appState.startupChecked
        if (runChecks) {
            delay(100L)
            appState.startupChecked = true
            val remoteConfig = viewModel.remoteConfig
            val storeVersion = remoteConfig.getString("store_app_version")
            val storeMinSdk = remoteConfig.source.getLong("store_app_min_sdk_version")
            val minSupportedVersion = remoteConfig.getString("min_supported_app_version")

            // Compares up to the first three numeric parts of the installed version with the store version.
            var updateAvailable = false
            if (storeVersion.isNotEmpty()) {
                // The installed version is this fixed string. Any suffix after a dash is dropped
                // before splitting, so "2.7.0-beta" becomes 2, 7, 0.
                val currentParts = "2.6.18".substringBefore("-").split(".")
                val storeParts = storeVersion.substringBefore("-").split(".")
                var storeIsNewer = false
                // A non-numeric part throws before any flag is set, because setting a flag breaks
                // the loop, so such a version produces no notice.
                try {
                    // Only parts present in both versions, at most three, are compared, and the
                    // first unequal part decides. Against 2.7.0, 6 < 7 marks the store as newer;
                    // against 2.6, every compared part matches and nothing is set.
                    val count = minOf(currentParts.size, storeParts.size, 3)
                    for (index in 0 until count) {
                        val current = currentParts[index].toInt()
                        val store = storeParts[index].toInt()
                        if (current < store) {
                            storeIsNewer = true
                            break
                        }
                        if (current > store) {
                            break
                        }
                    }
                } catch (e: NumberFormatException) {
                }
                // An update is offered only if this device meets the store build's minimum SDK.
                // For example, a minimum of 26 on an SDK 24 device gives false.
                updateAvailable = storeIsNewer && Build.VERSION.SDK_INT >= storeMinSdk
            }

            // The installed version is below the minimum supported one.
            var forceUpdate = false
            if (minSupportedVersion.isNotEmpty()) {
                val currentParts = "2.6.18".substringBefore("-").split(".")
                val minimumParts = minSupportedVersion.substringBefore("-").split(".")
                try {
                    val count = minOf(currentParts.size, minimumParts.size, 3)
                    for (index in 0 until count) {
                        val current = currentParts[index].toInt()
                        val minimum = minimumParts[index].toInt()
                        // For example, with a minimum of 2.6.20, parts 2 and 6 match, then 18 < 20
                        // forces the update.
                        if (current < minimum) {
                            forceUpdate = true
                            break
                        }
                        if (current > minimum) {
                            break
                        }
                    }
                } catch (e: NumberFormatException) {
                }
            }
            if (updateAvailable || forceUpdate) {
                viewModel.sendEvent(screen.AppUpdateNotice(forceUpdate))
            }
        }
        viewModel.fetchNews(runChecks)

        val uiStatePrefs = viewModel.uiStatePrefs
        if (!uiStatePrefs.introShowcaseShown) {
            viewModel.postEvent(InAppEvent.IntroShowcasePrompt.INSTANCE)
        }

        if (!skipPermissions) {
            val missingPermissions = viewModel.checkMissingPermissions(activity)
            // The location-settings check starts only when neither location permission is reported
            // missing. It is skipped entirely when skipPermissions is true.
            val locationMissing = missingPermissions.any {
                it == "android.permission.ACCESS_COARSE_LOCATION" || it == "android.permission.ACCESS_FINE_LOCATION"
            }
            if (!locationMissing) {
                scope.launch { LocationSettingsChecker(viewModel, activity)(this) }
            }
        }

        val settings = viewModel.settings
        val headingSource = settings.headingSource
        // Heading sources 0 and 2 fall back to source 1 on devices without a compass sensor. The
        // new value is written to settings before NoCompass is posted.
        if ((headingSource == 2 || headingSource == 0) &&
            !viewModel.hasCompassUseCase.context.packageManager.hasSystemFeature("android.hardware.sensor.compass")
        ) {
            settings.headingSource = 1
            viewModel.postEvent(InAppEvent.NoCompass.INSTANCE)
        }

        val ignoreBatteryOptimizationsUseCase = viewModel.getIgnoreBatteryOptimizationsStateUseCase
        if (!uiStatePrefs.ignoreBatteryOptimizationsShown) {
            val state = ignoreBatteryOptimizationsUseCase.getIgnoreBatteryOptimizationsState()
            // The prompt needs this id in the running-activities list and no existing exemption.
            // It is skipped once the shown flag is set.
            if (state.runningBackgroundActivities.contains(2131951669) && !state.ignoring) {
                viewModel.postEvent(IgnoreBatteryOptimizationsEvent(state, messageId = 2131951669))
            }
        }

        val maxInterruptionAge = TimeUnit.HOURS.toMillis(12L)
        val recorder = viewModel.trackRecorder
        if (uiStatePrefs.trackRecordingInterrupted) {
            uiStatePrefs.trackRecordingInterrupted = false
            val trackState = recorder.locationSource
            val lastPoint = trackState.trackData?.lastPoint()
            // Needs a last recorded point newer than 12 hours. A point 13 hours old, or no track
            // data, posts nothing, and the flag stays cleared either way.
            if (lastPoint != null && System.currentTimeMillis() - lastPoint.timestamp < maxInterruptionAge) {
                if (AnalyticsHolder.analytics != null) {
                    // The bundle is assembled but not sent anywhere.
                    val bundle = Bundle()
                    val lastSegmentMillis = trackState.trackData?.lastSegment()?.duration() ?: 0L
                    bundle.putLong("last_segment_seconds", TimeUnit.MILLISECONDS.toSeconds(lastSegmentMillis))
                    bundle.putString("device", Build.DEVICE)
                    bundle.putString("model", Build.MODEL)
                    bundle.putString("manufacturer", Build.MANUFACTURER)
                    bundle.putString("os_version", Build.VERSION.RELEASE)
                }
                val state = ignoreBatteryOptimizationsUseCase.getIgnoreBatteryOptimizationsState()
                val stoppedRecordingState = IgnoreBatteryOptimizationsState(
                    state.ignoring,
                    listOf(2131951670),
                    state.settingsIntent,
                )
                // When the app is not exempt from battery optimisation, the battery prompt with
                // its own title replaces the plain interruption notice.
                if (!state.ignoring) {
                    viewModel.postEvent(IgnoreBatteryOptimizationsEvent(stoppedRecordingState, titleId = 2131952529))
                } else {
                    viewModel.postEvent(InAppEvent.TrackRecordingInterrupted.INSTANCE)
                }
            }
        }

        viewModel.destinationTracker.initialize()
        if (viewModel.locationSharing.initializeSharing(activity)) {
            viewModel.postEvent(InAppEvent.LocationSharingStarted.INSTANCE)
        }
    }
}

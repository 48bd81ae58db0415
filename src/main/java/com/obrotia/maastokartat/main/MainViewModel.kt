/*
 * Holds the main screen's UI state and turns news, deep links, missing location permissions and
 * EventBus track notifications into queued main-screen messages. Every producer goes through
 * postMessage, which appends to a single deduplicated list that the UI observes through
 * sharedMessages. The instance registers with the EventBus when it is created and unregisters in
 * onCleared, so onTrackAdded only runs during the ViewModel's lifetime. Separate state flows hold
 * the selected track and whether the quick guide is visible.
 */
package com.obrotia.maastokartat.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.preferences.GetIgnoreBatteryOptimizationsStateUseCase
import com.obrotia.maastokartat.preferences.Settings
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackRecorder
import events.EventBusHelper
import events.TrackAddedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import location.LocationSource
import maplayers.CanUseMapLayerUseCase
import mapsettings.MapSettingsRepository
import newsfeed.NewsManager
import org.greenrobot.eventbus.Subscribe
import remoteconfig.RemoteConfig
import sensors.HasCompassUseCase
import state.AppState
import timber.log.Timber
import trackdata.Track
import trackdata.TrackRepository
import utils.MobileServicesApiAvailability
import utils.SimpleLock
import utils.UpgradeManager
import javax.inject.Inject

internal class MainViewModel @Inject constructor(
    private val appState: AppState,
    private val settings: Settings,
    private val uiStatePrefs: UiStatePreferences,
    private val remoteConfig: RemoteConfig,
    private val newsManager: NewsManager,
    private val upgradeManager: UpgradeManager,
    val trackRecorder: TrackRecorder,
    trackRepository: TrackRepository,
    val locationSource: LocationSource,
    private val mobileServicesApiAvailability: MobileServicesApiAvailability,
    getIgnoreBatteryOptimizationsStateUseCase: GetIgnoreBatteryOptimizationsStateUseCase,
    private val mapSettingsRepository: MapSettingsRepository,
    private val canUseMapLayerUseCase: CanUseMapLayerUseCase,
    private val hasCompassUseCase: HasCompassUseCase,
) : ViewModel() {

    /**
     * Pending messages in posting order; each distinct message appears at most once.
     */
    private val messages = MutableStateFlow(emptyList<MainMessage>())
    /**
     * Eagerly started, so collection begins at construction, but onStart holds the upstream for
     * 2000 ms. Observers see the empty initial value until then, followed by every message queued
     * so far.
     */
    val sharedMessages = messages.onStart { // Show first messages only after a delay
        delay(2000)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    private val selectedTrackState = MutableStateFlow<Track?>(null)
    val selectedTrack = selectedTrackState.asStateFlow()

    /**
     * No replay is configured, so only collectors that are active when a value is emitted receive
     * it.
     */
    private val events = MutableSharedFlow<MainEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Both flags are set from outside and decide which message getMissingLocationPermissions
     * posts.
     */
    var locationPermissionRequested = false
    var backgroundLocationRequested = false
    val lock = SimpleLock(0)

    private val quickGuideVisibleState = MutableStateFlow(false)
    val quickGuideVisible = quickGuideVisibleState.asStateFlow()

    init {
        EventBusHelper.register(this)
    }

    /** Fetches news and posts them as a message; when no news was shown before,
     * only the news meant for new users are posted.
     */
    suspend fun checkNewsAndNotify(){
        // Read before the fetch and before setLatestNewsId, so the filter below uses the state
        // from before this call.
        val isEmpty = newsManager.isEmpty()
        // Any exception is treated as an empty list, so nothing is stored or posted.
        val news = try {
            newsManager.getNews()
        } catch (e: Exception) {
            // Errors leave the news list empty
            emptyList()
        }
        if (news.isNotEmpty()) {

            // The first entry's id is stored as the latest one, and a null id falls back to 1.
            val updatedId  = news.firstOrNull()?.id?.toInt() ?: 1
            newsManager.setLatestNewsId(updatedId)

            // Anything other than true, including null, posts the whole list.
            val filtered = if (isEmpty == true) {
                news.filter { it.isNotifyNewUser }
            } else {
                news
            }

            if (filtered.isNotEmpty()) {
                postMessage(MainMessage.NewsList(filtered))
            }
        }
    }

    suspend fun fetchRemoteConfigFlag(): Boolean {
        return try {
            remoteConfig.fetchRemoteConfig()
            // Returns the keep-screen-on flag only after a fetch; any failure is logged and yields
            // false.
            remoteConfig.keepScreenOnWhenNavigating()
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch remote config")
            false
        }
    }

    fun postMessage(message: MainMessage) {
        // Deduplication uses equality, so posting OpenQuickGuide twice leaves a single entry. A
        // new list is assigned so that the StateFlow emits.
        if (!messages.value.contains(message)) {
            messages.value = messages.value + message
        }
    }

    fun getMissingLocationPermissions(context: AppCompatActivity): ArrayList<String> {
        val permissions = ArrayList<String>().apply {
            // When GPS use is off, no permission is checked and an empty list is returned without
            // posting anything.
            if (settings.gpsUsageInUse) {
                add(Manifest.permission.ACCESS_COARSE_LOCATION)
                add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        val missingPermissions = ArrayList<String>().apply {
            for (permission in permissions) {
                val result = ContextCompat.checkSelfPermission(context, permission)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    add(permission)
                }
            }
        }
        // The first time, this asks for the permissions. After locationPermissionRequested is set,
        // it shows the background rationale instead. Once both flags are true, nothing is posted,
        // but the missing list is still returned.
        if (missingPermissions.isNotEmpty()) {
            if (!locationPermissionRequested) {
                postMessage(MainMessage.RequestLocation(missingPermissions))
            } else if (!backgroundLocationRequested){
                postMessage(MainMessage.ShowBackgroundRationale(missingPermissions))
            }
        }
        return missingPermissions
    }

    /** Check if the Activity is opened with a correct link.
     * In that case handles it.
     *
     * @param context
     * @param intent
     * @return true if deep link was handled, false otherwise
     */
    fun handleDeepLink(context: Context, intent: Intent): Boolean {
        Timber.d("handleDeepLinks")
        val pathSegments = intent.data?.pathSegments
        // For example, the path /maastokartat/open/quick_guide splits into three segments and
        // selects "quick_guide". A missing URI or a shorter or different path yields null and
        // returns false.
        when (pathSegments?.takeIf {
            it.size >= 3 && it[0] == "maastokartat" && it[1] == "open"
        }
            ?.get(2)) {
            "quick_guide" -> {
                postMessage(MainMessage.OpenQuickGuide)
                return true
            }

            else -> {
                return false
            }
        }
    }

    fun dismissWelcome() {
        quickGuideVisibleState.value = false
        // Also persists the flag, in addition to hiding the guide in memory.
        uiStatePrefs.quickGuideShown = true
    }

    /**
     * Invoked only while registered, which means between init and onCleared.
     */
    @Subscribe
    fun onTrackAdded(event: TrackAddedEvent) {
        // Only the first track of a batch produces a message, and an empty batch is ignored.
        if (event.tracks.isEmpty()) return
        val firstAdded = event.tracks.first()
        postMessage(MainMessage.TrackAdded(firstAdded.id, firstAdded.timestamp))
    }

    override fun onCleared() {
        // Pairs with the registration in init so the bus no longer delivers events to a cleared
        // instance.
        EventBusHelper.unregister(this)
    }

}

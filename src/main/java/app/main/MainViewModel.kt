/*
 * Holds the main screen's state and one-shot events, drawing on the app's preferences, billing
 * checks, track recorder, destination tracker and location sharer. On creation it runs the
 * entitlement checks, then a remote config fetch, then a news fetch, in that order. Results reach
 * the UI through postEvent, which queues in-app events in eventFlow until dropEvent or onBack
 * removes them. Deep links from intents are parsed into DeepLink values and acted on by opening a
 * product sheet, queuing the intro prompt or starting activities over their parent stack.
 * Main-screen notices go through a buffered channel, while message, consentGiven and the plain
 * flags hold screen state for the life of this ViewModel.
 */
package app.main

import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.areas.HasDorvaRelUseCase
import app.billing2.AllowedLists
import app.common.ActionMarker
import app.common.ClickThrottle
import app.common.SettingsProvider
import app.compass.AppContextHolder
import app.config.RemoteConfig
import app.context.FragmentContextWrapper
import app.data.db.TrackRepository
import app.destination.DestinationTracker
import app.flow.SuspendCollector
import app.maps2.DeselectUnauthorizedLayersUseCase
import app.maps2.SelectPreviousBaseLayerUseCase
import app.location.LocationSource
import app.logging.Log2
import app.purchase.CanUseProductUseCase
import app.session.BillingRepository
import app.settings.ProductDetailFragment
import app.track3.LocationConfigHolder
import app.track3.RouteInjector
import app.ui2.NewsManager
import app.util.AnnotationUtils
import com.obrotia.maastokartat.item.detail.TrackDetailActivity
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.BatteryOptimizationChecker
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import com.obrotia.maastokartat.track.TrackRecorder
import com.obrotia.maastokartat.utils.DeepLink
import dagger.hilt.android.lifecycle.HiltViewModel
import geo.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import screen.MainNotice
import screen.PermissionsDenied
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    val appState: AppState,
    private val appScope: CoroutineScope,
    private val billingRepository: BillingRepository,
    val settings: AppPreferences,
    val uiStatePrefs: UiStatePreferences,
    val remoteConfig: RemoteConfig,
    val newsManager: NewsManager,
    private val upgradeManager: SettingsProvider,
    val destinationTracker: DestinationTracker,
    val trackRecorder: TrackRecorder,
    private val trackRepository: TrackRepository,
    val locationSharing: RemoteLocationSharer,
    val locationSource: LocationSource,
    private val mobileServicesApiAvailability: ActionMarker,
    private val deselectUnauthorizedMapLayersUseCase: DeselectUnauthorizedLayersUseCase,
    private val selectPreviousMapBaseLayerUseCase: SelectPreviousBaseLayerUseCase,
    val getIgnoreBatteryOptimizationsStateUseCase: BatteryOptimizationChecker,
    private val canUseProductUseCase: CanUseProductUseCase,
    val hasCompassUseCase: AppContextHolder,
    val hasDorvaRelUseCase: HasDorvaRelUseCase,
    private val trackSegmentHasLongJumpUseCase: RouteInjector,
    private val shouldShowClearTrackDialogUseCase: LocationConfigHolder
) : ViewModel() {

    private val eventFlow = MutableStateFlow<List<InAppEvent>>(emptyList())
    /**
     * Re-emits each list unchanged. With Lazily sharing it starts on the first collector, stays
     * active until viewModelScope ends and begins from an empty list.
     */
    val pendingEvent: StateFlow<List<InAppEvent>> = eventFlow
        .flatMapLatest { events ->
            flowOf(events)
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val newsMutable = MutableStateFlow<NewsState?>(null)
    val newsFlow: StateFlow<NewsState?> = newsMutable.asStateFlow()

    /**
     * A MutableSharedFlow with default settings keeps no replay, so an emission made while nothing
     * collects is not delivered later.
     */
    val navigationEvents = MutableSharedFlow<Unit>()
    val navigationFlow = navigationEvents.asSharedFlow()

    /**
     * Both are only read here, in checkMissingPermissions, to pick which permission event is
     * queued; nothing in this class sets either to true.
     */
    var newsShownThisSession = false
    var upgradeDialogShown = false

    /**
     * Starts at 0, so a later non-first fetch runs as soon as newsManager reports any lastUpdated
     * above 0.
     */
    private var lastNewsCheckTime = 0L
    val newsPollState = ClickThrottle()

    val newsDismissedState = MutableStateFlow(false)
    val newsDismissedFlow: StateFlow<Boolean> = newsDismissedState.asStateFlow()

    /**
     * Mirrors trackRecorder.isTracking, re-read on each emission of the flow built from the
     * recorder. It is seeded with the current value so readers see it before the first emission.
     */
    val mapLayersFlow = AnnotationUtils.asFlow(trackRecorder)
        .map { trackRecorder.isTracking }
        .stateIn(viewModelScope, SharingStarted.Eagerly, trackRecorder.isTracking)
    /**
     * Emits a three-item list in a fixed order (tracking, destination flag, sharing), so readers
     * index it by position. Until combine first emits, the value is an empty list.
     */
    val trackClearFlow = combine(
        mapLayersFlow,
        SuspendCollector(destinationTracker.destinationStateFlow, 5).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            destinationTracker.destinationStateFlow.value != null
        ),
        locationSharing.sharingEnabled
    ) { layers, hasDest, sharingEnabled -> listOf(layers, hasDest, sharingEnabled) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val clearDialogFlow = SuspendCollector(trackClearFlow, 6)   .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Runs the three steps one after another in a single coroutine cancelled with viewModelScope,
     * so sharing and recording are already stopped for disallowed features before remote config
     * and news are fetched.
     */
    init {
        viewModelScope.launch {
            runStartupChecks()
            fetchRemoteConfig()
            fetchNews(firstRun = true)
        }
    }

    /**
     * Skips unless this is the first run or the manager's lastUpdated is newer than the last
     * check. isFirstLaunch is read before the shown id is written, so it reflects the state before
     * this fetch. A failure to load news counts as no news, and lastNewsCheckTime is updated on
     * every path that gets past the first check.
     */
    suspend fun fetchNews(firstRun: Boolean) {
        val shouldFetch = firstRun || newsManager.lastUpdated > lastNewsCheckTime
        if (!shouldFetch) return
        val isFirstLaunch = newsManager.prefs.getInt("news_last_shown_id", 0) == 0
        val unseenNews = try {
            newsManager.getUnseenNews()
        } catch (e: Exception) {
            emptyList()
        }
        if (unseenNews.isNotEmpty()) {
            // The first item's id becomes the stored shown id. It is written even if the filter
            // below leaves nothing to show, so later calls see isFirstLaunch as false unless that
            // id is 0.
            val latestNewsId = unseenNews.firstOrNull()?.let { it.id.toInt() } ?: 1
            newsManager.prefs.edit().putInt("news_last_shown_id", latestNewsId).apply()
            // New users only get the news meant for them
            val listToShow = unseenNews.let { list -> if (isFirstLaunch) list.filter { it.isNotifyNewUser } else list }
            if (listToShow.isNotEmpty()) {
                postEvent(NewsState(items = listToShow))
            }
        }
        lastNewsCheckTime = System.currentTimeMillis()
    }

    /**
     * Returns true only when activate reports that new values were applied. A fetch or activation
     * exception is logged and gives false, so startup continues on to the news fetch.
     */
    suspend fun fetchRemoteConfig(): Boolean =
        try {
            remoteConfig.fetch()
            val wasActivated = remoteConfig.source.activate()
            if (wasActivated) {
                Log2.debug("New remote config activated")
            } else {
                Log2.debug("Remote config already activated")
            }
            wasActivated
        } catch (e: Exception) {
            Log2.error(e, "Failed to fetch remote config")
            false
        }

    /**
     * Enforces only features the user may no longer use. When REMOTE_USERS is not allowed,
     * locationSharingEnabled is turned off if set; when TRACKS is not allowed, a running recording
     * is stopped. The map layer cleanup runs every time.
     */
    private suspend fun runStartupChecks() {
        if (!canUseProductUseCase(AllowedLists.REMOTE_USERS) && settings.locationSharingEnabled) {
            settings.locationSharingEnabled = false
        }
        if (!canUseProductUseCase(AllowedLists.TRACKS) && trackRecorder.isTracking) {
            trackRecorder.stopTracking()
        }
        deselectUnauthorizedMapLayersUseCase()
    }

    /**
     * Allows one pending event per runtime class. With an AskPermissionsState pending, another
     * AskPermissionsState carrying a different list is ignored, while a MissingPermissionsState is
     * appended behind it. Appending keeps posting order, which onBack relies on.
     */
    fun postEvent(event: InAppEvent) {
        if (eventFlow.value.none { it.javaClass == event.javaClass }) {
            eventFlow.value = eventFlow.value + event
        }
    }

    /**
     * Also refreshes the sharer's permission flag. For any locationSource other than 2 the
     * service's required permissions are checked; with 2 the list stays empty and nothing is
     * posted. checkSelfPermission returns 0 for a granted permission, so missing holds the rest.
     * Before news is shown this session an AskPermissionsState is queued; after that a
     * MissingPermissionsState is queued unless upgradeDialogShown is set, in which case the list
     * is only returned.
     */
    fun checkMissingPermissions(context: FragmentContextWrapper): ArrayList<String> {
        locationSharing.sharingEnabledLazy.value.value = LocationTrackingService.hasLocationPermission(context)
        val permissions = mutableListOf<String>()
        if (settings.locationSource != 2) {
            permissions.addAll(LocationTrackingService.requiredPermissions)
        }
        val missing = permissions.filterTo(ArrayList()) { ContextCompat.checkSelfPermission(context, it) != 0 }
        if (missing.isNotEmpty()) {
            if (!newsShownThisSession) {
                postEvent(AskPermissionsState(missing))
            } else if (!upgradeDialogShown) {
                postEvent(MissingPermissionsState(missing))
            }
        }
        return missing
    }

    /**
     * Returns false when the intent has no data, when the scheme, host or path prefix do not
     * match, or when a required query parameter is absent. Otherwise it acts on the link and
     * returns true, even if the product id is empty or the named class cannot be loaded.
     */
    fun handleDeepLink(activity: MainActivity, intent: Intent): Boolean {
        val data = intent.data ?: return false
        var parsedLink: DeepLink? = null
        if (data.scheme == "com.obrotia.maastokartat" && data.host == "api.deeplink.example") {
            val path = data.path
            if ((path ?: "").startsWith("/maastokartat/open")) {
                // The first two path segments are the fixed prefix. So
                // /maastokartat/open/track_detail gives segments maastokartat, open, track_detail
                // and selects "track_detail"; deeper paths join the remaining segments with
                // slashes and match no case.
                when (data.pathSegments.drop(2).joinToString("/")) {
                    "activity" -> {
                        val className = data.getQueryParameter("class_name")
                        if (className != null) {
                            parsedLink = DeepLink.Activity(className)
                        }
                    }
                    "product_detail" -> {
                        val productId = data.getQueryParameter("product_id")
                        // Both optional links arrive as JSON-encoded DeepLink values in the query
                        // string and may decode to null.
                        val afterPurchaseLink = data.getQueryParameter("after_purchase_link")?.let {
                            Json.decodeFromString(DeepLink.serializer().nullable, it)
                        }
                        val returnLink = data.getQueryParameter("return_link")?.let {
                            Json.decodeFromString(DeepLink.serializer().nullable, it)
                        }
                        if (productId != null) {
                            parsedLink = DeepLink.ProductDetail(productId, afterPurchaseLink, returnLink)
                        }
                    }
                    "quick_guide" -> parsedLink = DeepLink.QuickGuide
                    "track_detail" -> {
                        // A non-numeric item_id gives null, so no link is parsed and the method
                        // returns false.
                        val itemId = data.getQueryParameter("item_id")?.toLongOrNull()
                        if (itemId != null) {
                            parsedLink = DeepLink.TrackDetail(itemId)
                        }
                    }
                }
            }
        }
        val deepLink = parsedLink ?: return false
        when (deepLink) {
            DeepLink.QuickGuide -> {
                postEvent(InAppEvent.IntroShowcasePrompt.INSTANCE)
            }
            is DeepLink.ProductDetail -> {
                val productId = deepLink.productId
                val afterPurchaseLink = deepLink.afterPurchaseLink
                val returnLink = deepLink.returnLink
                if (productId.isNotEmpty()) {
                    ProductDetailFragment.Factory.show(
                        activity.supportFragmentManager,
                        productId,
                        false,
                        afterPurchaseLink,
                        returnLink
                    )
                }
            }
            is DeepLink.TrackDetail -> {
                // Builds the detail intent with its declared parent activities, so the whole stack
                // is started together.
                startActivityWithBackStack(
                    activity,
                    TrackDetailActivity.Companion.createIntentWithDefaults(activity, deepLink.itemId)
                )
            }
            is DeepLink.Activity -> {
                val className = deepLink.className
                if (className.isNotEmpty()) {
                    try {
                        // Loads whatever class name the link carries. A name that is not found is
                        // logged, and the link still counts as handled.
                        val targetClass = Class.forName(className)
                        startActivityWithBackStack(activity, Intent(activity, targetClass))
                    } catch (e: ClassNotFoundException) {
                        Log2.error(e, "Failed to start activity")
                    }
                }
            }
        }
        return true
    }

    /**
     * Sets the dismissed flag to false and records in the UI preferences that the intro showcase
     * was shown.
     */
    fun dismissNewsBanner() {
        newsDismissedState.value = false
        uiStatePrefs.introShowcaseShown = true
    }

    private fun startActivityWithBackStack(activity: FragmentActivity, intent: Intent) {
        val stackBuilder = TaskStackBuilder.create(activity)
        stackBuilder.addNextIntentWithParentStack(intent)
        val intents = stackBuilder.intents
        // Leaves out the first intent of the built stack
        val limit = (intents.size - 1).coerceAtLeast(0)
        val parentIntents = intents.takeLast(limit)
        activity.startActivities(parentIntents.toTypedArray<Intent>())
    }

    // What the main screen (MainFragment) reads and calls.

    private val notices = Channel<MainNotice>(Channel.BUFFERED)

    /** Notices for the main screen, each shown once. */
    val events: Flow<MainNotice> = notices.receiveAsFlow()

    /**
     * trySend never suspends; if the buffer is full it fails and the notice is dropped. Because
     * the channel is read through receiveAsFlow, each notice reaches only one collector.
     */
    fun sendEvent(notice: MainNotice) {
        notices.trySend(notice)
    }

    /** A message (string resource) the main screen shows until it is cleared. */
    val message = MutableStateFlow<Int?>(null)

    /**
     * Setting null makes the screen stop showing the current message.
     */
    fun clearMessage() {
        message.value = null
    }

    /** The one-time notices already shown in this process. */
    class ShownNotices {
        /**
         * These are plain in-memory fields, so they reset whenever a new ViewModel is created and
         * are not stored anywhere.
         */
        var infoDialog = false
        var locationSettings = false
    }

    val shownNotices = ShownNotices()

    /**
     * Like ShownNotices, this is kept only in memory for the ViewModel's life.
     */
    class Flags {
        var settingsNoticeShown = false
    }

    val flags = Flags()

    /**
     * Read by onPermissionsResult to suppress the denied notice; nothing in this class sets it.
     */
    var permissionSnackbarShown = false

    /** The main screen is asking for the missing permissions. */
    var permissionRequestInProgress = false

    /** Whether the user accepted the terms of use (kept in the UI state preferences). */
    val consentGiven = MutableStateFlow(uiStatePrefs.consentGiven)

    /**
     * Writes the preference before updating the flow, so the stored value already holds when
     * collectors react.
     */
    fun giveConsent() {
        uiStatePrefs.consentGiven = true
        consentGiven.value = true
    }

    /** The permission request's answer: the denied ones are shown once. */
    fun onPermissionsResult(result: Map<String, Boolean>) {
        // Keeps only the permissions whose value is false, in the map's iteration order. An
        // all-granted or empty result sends nothing.
        val denied = result.filterValues { granted -> !granted }.keys.toList()
        if (denied.isNotEmpty() && !permissionSnackbarShown) {
            sendEvent(PermissionsDenied(denied))
        }
    }

    /** Selects the saved track [trackId] for the map's item list. */
    fun openTrack(trackId: Long) {
        // Only stores the id in the UI preferences; nothing else changes here.
        uiStatePrefs.selectedTrackId = trackId
    }

    /** Location tracking was started by the user: an earlier interruption no longer needs telling. */
    fun startTracking() {
        // Only clears the interruption flag and does not start the recorder, unlike
        // enableRecording.
        uiStatePrefs.trackRecordingInterrupted = false
    }

    /** Starts recording a track at once (the benchmarking start of MainActivity). */
    fun enableRecording() {
        // Launched in viewModelScope, so the start call is cancelled if the ViewModel is cleared
        // before it completes.
        viewModelScope.launch { trackRecorder.startTracking() }
    }

    /** Back closes the pending in-app event first. */
    val backEnabled: StateFlow<Boolean> = eventFlow.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Removes the oldest pending event, the one posted first; on an empty list, drop leaves it
     * empty.
     */
    fun onBack() {
        eventFlow.value = eventFlow.value.drop(1)
    }

    /** The in-app event [event] was shown: it leaves the pending ones. */
    fun dropEvent(event: InAppEvent) {
        // List minus removes only the first element equal to event, and an event that is not
        // pending leaves the list unchanged.
        eventFlow.value = eventFlow.value - event
    }
}

/*
 * Runs the app's main screen: a navigation drawer, a map child fragment, a bottom sheet and a
 * Compose message bar, all driven by the activity-scoped MainViewModel. onViewCreated binds the
 * views and takes a geo URI from the launching intent as the initial map target. It then creates
 * or restores the map fragment and collects view-model events, showing each one as a suspending
 * dialog or snackbar, so a new event waits until the previous one is dismissed. Back presses go
 * through callbacks whose enabled flags follow StateFlows: one for the view model's back handling
 * and one that drives the bottom sheet's predictive back animation. Drawer and toolbar selections
 * open activities, and one entry is gated on a purchase.
 */
package com.obrotia.maastokartat.main

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.BackEventCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obrotia.maastokartat.R
import geo.AppState
import app.GeoUri
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.backup.BackupActivity
import com.obrotia.maastokartat.heartrate.HeartRateActivity
import com.obrotia.maastokartat.help.HelpActivity
import com.obrotia.maastokartat.location.LocationDetailsActivity
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.SettingsActivity
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity
import com.obrotia.maastokartat.utils.DeepLink
import common.RateDialog
import common.TrackingStarter
import common.setBuilder
import common.setMinDays
import common.setMinLaunches
import common.showIfNeeded
import dagger.hilt.android.AndroidEntryPoint
import data.AppRepository
import dialogs.awaitAction
import dialogs.awaitDialog
import dialogs.awaitDismiss
import app.flow2.toLatLng
import geo.isInCoverage
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import map.MyMapFragment
import com.obrotia.maastokartat.map.MapViewModel
import com.obrotia.maastokartat.map.refresh
import notifications.NotificationPermissionUseCase
import notifications.register
import notifications.requestIfNeeded
import pairing.RequestPairingUpdatesUseCase
import pairing.invoke
import premium.PremiumFragment
import premium.PremiumViewModel
import premium.Products
import premium.id
import premium.isPurchased
import premium.purchases
import productdetail.ShowProductDetailDialogUseCase
import productdetail.invoke
import screen.AppUpdateNotice
import app.main.BackCallback
import app.main.InjectedFragment as BaseFragment
import screen.BatterySaverNotice
import screen.LocationSettingsNotice
import app.main.MainViewModel
import app.main.productDetailRouter
import app.main.launchStartupChecks
import app.main.showInAppEvents
import screen.PermissionsDenied
import screen.SettingsNotice
import screen.TrackSaved
import target.LocationTarget
import tracks.TrackRepository
import tracks.getTrack
import ui.DialogButton
import ui.MessageSnackbar
import ui.applyWindowInsets

@AndroidEntryPoint
class MainFragment : BaseFragment() {

  /**
   * Set in onViewCreated: a new fragment on first creation, otherwise the instance the child
   * fragment manager restored, so a duplicate map is never added.
   */
  private lateinit var mapFragment: MyMapFragment

  /**
   * Scoped to the activity's ViewModelStore, so it shares one instance with other fragments of the
   * same activity; read to check purchases for the remotes entry.
   */
  internal val productViewModel: PremiumViewModel by viewModels(ownerProducer = { requireActivity() })

  val mainViewModel by activityViewModels<MainViewModel>()

  lateinit var drawer: DrawerLayout
  private lateinit var navigationView: NavigationView
  private lateinit var coordinatorLayout: CoordinatorLayout
  private lateinit var headerView: View
  private lateinit var bottomSheet: View
  lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

  /**
   * Written to the saved state under "asking_permissions" and read back in onViewCreated only when
   * restoring.
   */
  var askingPermissions = false

  /**
   * Seeded from the view's current focus and then updated by a focus listener; each change
   * triggers updateMenuItems, so the menu is recomputed when the window regains focus.
   */
  private val windowFocusState = MutableStateFlow(false)

  /**
   * onStart refreshes this when present; otherwise it retries once after the bottom sheet's next
   * message-queue pass.
   */
  private var mapViewModel: MapViewModel? = null

  // Enables the predictive back handling of the bottom sheet.
  private val bottomSheetVisible = MutableStateFlow(false)

  private val permissionsGrantedState = MutableStateFlow(false)
  var locationMenuItem: MenuItem? = null

  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the fragment is started; the permissions-denied snackbar relaunches it, and results go
   * to the view model.
   */
  val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
      mainViewModel.onPermissionsResult(result)
    }

  @Inject lateinit var injectedRepository: AppRepository

  @Inject lateinit var requestPairingUpdatesUseCase: RequestPairingUpdatesUseCase

  @Inject lateinit var trackRepository: TrackRepository

  @Inject lateinit var appState: AppState

  @Inject lateinit var notificationPermissionUseCase: NotificationPermissionUseCase

  @Inject lateinit var showProductDetailDialogUseCase: ShowProductDetailDialogUseCase

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = inflater.inflate(R.layout.fragment_main, container, false)

  /**
   * Recomposes whenever the message StateFlow changes; clearMessage is passed as the dismiss
   * action so the message is removed from the view model.
   */
  @Composable
  fun ErrorScreen(modifier: Modifier = Modifier) {
    val message by mainViewModel.message.collectAsState()
    MessageSnackbar(message, mainViewModel::clearMessage, modifier)
  }

  /**
   * Suspends until the dialog closes; the flag is set only afterwards, so if the coroutine is
   * cancelled first (for example when the view is destroyed) the dialog is offered again. A
   * detached fragment returns without setting it.
   */
  private suspend fun showInfoDialog() {
    val context = context ?: return
    AppCompatAlertDialog.Builder(context)
      .setTitle(2131951981)
      .setMessage(2131951849)
      .awaitDialog(
        positive = DialogButton(2131951711),
        negative = DialogButton(2131951850) { startActivityOf(SettingsActivity::class.java) },
      )
    mainViewModel.shownNotices.infoDialog = true
  }

  /**
   * The message names the notice's own label, falling back to the target's first name resource,
   * and the title likewise falls back to a default. The positive button exists only when the
   * target supplies an intent; the neutral button is always shown. The shown flag is set after
   * dismissal.
   */
  private suspend fun showSettingsNotice(notice: SettingsNotice) {
    val context = context ?: return
    val message =
      getString(2131952217, getString(notice.nameRes ?: notice.target.nameResIds.first()))
    val builder = AppCompatAlertDialog.Builder(context)
    builder.setTitle(notice.titleRes ?: 2131952218)
    builder.setMessage(message)
    val neutral = DialogButton(2131951709)
    val intent = notice.target.intent
    val positive = if (intent != null) DialogButton(2131951708) { startActivity(intent) } else null
    builder.awaitDialog(positive = positive, neutral = neutral)
    mainViewModel.flags.settingsNoticeShown = true
  }

  /**
   * The dialog cannot be cancelled, so the user must pick: the positive button records consent and
   * the negative button finishes the activity. After dismissal the method waits on consentGiven
   * until it holds true.
   */
  private suspend fun requestConsent() {
    val context = context ?: return
    if (!mainViewModel.consentGiven.value) {
      val dialog =
        AppCompatAlertDialog.Builder(context)
          .setTitle(2131952403)
          .setMessage(2131952402)
          .setPositiveButton(2131952387) { _, _ -> mainViewModel.giveConsent() }
          .setNegativeButton(2131952386) { _, _ -> activity?.finish() }
          .setCancelable(false)
          .create()
      dialog.awaitDismiss()
    }
    if (mainViewModel.consentGiven.value) {
      mainViewModel.consentGiven.first { it }
    }
  }

  /**
   * With a resolvable error the snackbar stays until its action starts the resolution, using
   * request code 0; without one it is shown for LENGTH_LONG and the method waits for its
   * dismissal. The flag is set once either path returns.
   */
  private suspend fun showLocationSettingsNotice(notice: LocationSettingsNotice) {
    val duration =
      if (notice.error.status.hasResolution()) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    val snackbar = Snackbar.make(coordinatorLayout, getString(2131951982), duration)
    val activity = activity
    if (notice.error.status.hasResolution() && activity != null) {
      snackbar.awaitAction(2131951708) { notice.error.status.startResolutionForResult(activity, 0) }
    } else {
      snackbar.awaitDismiss()
    }
    mainViewModel.shownNotices.locationSettings = true
  }

  /**
   * The text is set only when a coarse or fine location permission is among the denied ones, and
   * the action re-requests every denied permission in the event.
   */
  private suspend fun showPermissionsDenied(event: PermissionsDenied) {
    activity ?: return
    var message = ""
    for (permission in event.permissions) {
      if (
        permission != "android.permission.ACCESS_COARSE_LOCATION" &&
          permission != "android.permission.ACCESS_FINE_LOCATION"
      ) {
        continue
      }
      message = getString(2131952247)
    }
    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
      .awaitAction(2131951708) { permissionLauncher.launch(event.permissions.toTypedArray()) }
    mainViewModel.permissionSnackbarShown = true
  }

  /**
   * Stale or orphaned events are dropped: an event stamped 6000 ms ago gives age 6000 > 5000 and
   * returns, as does one whose track can no longer be loaded. Otherwise it waits 500 ms and offers
   * to open the track.
   */
  private suspend fun showTrackSaved(event: TrackSaved) {
    val age = System.currentTimeMillis() - event.timestamp
    val track = trackRepository.getTrack(event.trackId)
    if (track == null || age > 5000L) return
    delay(500L)
    Snackbar.make(coordinatorLayout, getString(2131952200), Snackbar.LENGTH_LONG)
      .awaitAction(2131952229) { mainViewModel.openTrack(event.trackId) }
  }

  /**
   * An optional update gets a dismissable snackbar and returns. A mandatory one shows a dialog
   * whose only button opens the store, then finishes the activity after the dialog closes,
   * whatever the user chose.
   */
  private suspend fun showAppUpdateNotice(notice: AppUpdateNotice) {
    val context = context ?: return
    if (!notice.isMandatory) {
      Snackbar.make(coordinatorLayout, 2131952540, Snackbar.LENGTH_INDEFINITE)
        .awaitAction(2131952539) { openPlayStore() }
      return
    }
    AppCompatAlertDialog.Builder(context)
      .setTitle(2131952542)
      .setMessage(2131952541)
      .awaitDialog(positive = DialogButton(2131952539) { openPlayStore() })
    activity?.finish()
  }

  /**
   * History is enabled only when trackingMode is not 2 and the last known location lies in
   * coverage; with no last location the chain yields null, which is not true, so the item is
   * disabled. The heart-rate item shows only on devices reporting Bluetooth LE.
   */
  fun updateMenuItems() {
    val historyItem = navigationView.menu.findItem(R.id.nav_history)
    historyItem?.isEnabled =
      settings.trackingMode != 2 &&
        LocationTrackingService.lastLocation()?.toLatLng()?.let { isInCoverage(it) } == true
    locationMenuItem = historyItem
    val heartRateItem = navigationView.menu.findItem(R.id.nav_heart_rate)
    val context = context
    if (heartRateItem != null && context != null) {
      heartRateItem.isVisible =
        context.packageManager.hasSystemFeature("android.hardware.bluetooth_le")
    }
  }

  /**
   * Added on the activity's fragment manager with slide animations and a back-stack entry, so Back
   * pops it; the activity is notified afterwards in its own lifecycle scope.
   */
  fun showMenuFragment() {
    val activity = activity as? MainActivity ?: return
    val fragment = PremiumFragment()
    activity.supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
      add(2131362110, fragment)
      addToBackStack(null)
    }
    activity.lifecycleScope.launch { activity.onMenuFragmentShown() }
  }

  /**
   * Tries the market: URI first and falls back to the web listing when no app handles it.
   */
  fun openPlayStore() {
    val context = context ?: return
    val appPackageName = context.packageName ?: return
    try {
      startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$appPackageName".toUri()))
    } catch (e: ActivityNotFoundException) {
      startActivity(
        Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$appPackageName".toUri())
      )
    }
  }

  /**
   * Does nothing while the fragment is detached from a context.
   */
  fun <T : Activity> startActivityOf(clazz: Class<T>) {
    val context = context ?: return
    startActivity(Intent(context, clazz))
  }

  /**
   * Tracking starts in the view model first. In power-save mode on API 23+, a BatterySaverNotice
   * is sent carrying the settings intent only if some activity resolves it, otherwise null. The
   * foreground start and the notification-permission request follow.
   */
  fun startLocationTracking() {
    val activity = activity ?: return
    mainViewModel.startTracking()
    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
    if (powerManager.isPowerSaveMode && Build.VERSION.SDK_INT >= 23) {
      val intent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
      val settingsIntent = if (intent.resolveActivity(activity.packageManager) == null) null else intent
      mainViewModel.sendEvent(BatterySaverNotice(settingsIntent))
    }
    TrackingStarter.start(activity, 2131952532)
    notificationPermissionUseCase.requestIfNeeded(activity, 2131952228)
  }

  /**
   * Shared by the toolbar and the drawer's item listener; returns true for each handled id and
   * false for the rest so other handlers may take them.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> drawer.open()

      R.id.nav_backup -> startActivityOf(BackupActivity::class.java)

      R.id.nav_heart_rate -> startActivityOf(HeartRateActivity::class.java)

      R.id.nav_help_and_feedback -> startActivityOf(HelpActivity::class.java)

      R.id.nav_history -> startActivityOf(LocationDetailsActivity::class.java)

      // A purchased product opens the list directly; otherwise the product-detail dialog is shown
      // with a deep link naming the list activity.
      R.id.nav_remotes -> {
        val viewModel = productViewModel
        val product = Products.remoteUsers
        if (viewModel.purchases.isPurchased(product)) {
          startActivityOf(RemoteUserListActivity::class.java)
        } else {
          activity?.let { activity ->
            showProductDetailDialogUseCase(
              activity,
              childFragmentManager,
              product.id,
              DeepLink.Activity(RemoteUserListActivity::class.java.name),
            )
          }
        }
      }

      R.id.nav_rate -> lifecycleScope.launch { openPlayStore() }

      R.id.nav_saved_areas -> lifecycleScope.launch { productDetailRouter(this@MainFragment) }

      R.id.nav_settings -> startActivityOf(SettingsActivity::class.java)

      R.id.nav_fuel_calculator -> showMenuFragment()

      else -> return false
    }
    return true
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean("asking_permissions", askingPermissions)
  }

  /**
   * Posting to the bottom sheet defers the refresh until the main thread's queue reaches it,
   * giving the view model a later chance to be set.
   */
  override fun onStart() {
    super.onStart()
    val viewModel = mapViewModel
    if (viewModel != null) {
      viewModel.refresh()
    } else {
      bottomSheet.post { mapViewModel?.refresh() }
    }
  }

  /**
   * Closing here means the drawer is never found open when the screen returns.
   */
  override fun onStop() {
    super.onStop()
    drawer.closeDrawers()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Needed because the listener below reports only later changes, not the current focus.
    windowFocusState.value = view.hasWindowFocus()

    view.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
      windowFocusState.value = hasFocus
    }

    // Disposing on the view tree's lifecycle ties the composition to this fragment's view rather
    // than to the fragment itself.
    view.findViewById<ComposeView>(R.id.compose).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent { ErrorScreen() }
    }

    drawer = view.findViewById(R.id.drawer_layout)
    navigationView = view.findViewById(R.id.nav_view)
    coordinatorLayout = view.findViewById(R.id.main_coordinator_layout)
    headerView = navigationView.getHeaderView(0)
    bottomSheet = view.findViewById(R.id.bottom_sheet)
    view.findViewById<FragmentContainerView>(2131362110)

    // A URI that GeoUri cannot parse leaves the initial target untouched; a parsed one without a
    // label gets an empty label.
    activity?.intent?.let { intent ->
      val target =
        intent.data?.let { uri ->
          GeoUri.parse(uri)?.let { geo -> LocationTarget(geo.latitude, geo.longitude, geo.label ?: "") }
        }
      if (target != null) {
        appState.initialTarget = target
      }
    }

    mapFragment =
      if (savedInstanceState == null) {
        MainMapFragment()
          .apply {
            arguments =
              bundleOf(
                "animate_to_initial_map_target" to true,
                "auto_tilt_if_3d_supported" to true,
                "update_app_location" to true,
                "follow_location" to true,
                "handle_marker_clicks" to true,
                "show_reference_track_title" to true,
              )
          }
          .also { fragment ->
            childFragmentManager.commit {
              setReorderingAllowed(true)
              add(R.id.map, fragment)
            }
          }
      } else {
        childFragmentManager.findFragmentById(R.id.map) as MyMapFragment
      }

    // Collected in the view lifecycle scope, so collection stops with the view; each handler
    // suspends until its UI is dismissed, serialising the notices.
    viewLifecycleOwner.lifecycleScope.launch {
      mainViewModel.events.collect { event ->
        when (event) {
          is SettingsNotice -> showSettingsNotice(event)
          is LocationSettingsNotice -> showLocationSettingsNotice(event)
          is PermissionsDenied -> showPermissionsDenied(event)
          is TrackSaved -> showTrackSaved(event)
          is AppUpdateNotice -> showAppUpdateNotice(event)
          else -> Unit
        }
      }
    }

    // Counted only on fresh creation, so recreation after a configuration change does not add a
    // launch.
    if (savedInstanceState == null) {
      settings.launchCount = settings.launchCount + 1
    }

    view.findViewById<View>(R.id.floating_action_buttons).applyWindowInsets { v, insets ->
      v.updatePadding(top = insets.top)
    }

    navigationView.setNavigationItemSelectedListener { onOptionsItemSelected(it) }

    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

    val bottomSheetContent = bottomSheet.findViewById<View>(R.id.fuel_table)
    bottomSheet.applyWindowInsets { _, insets -> bottomSheetContent.updatePadding(bottom = insets.bottom) }

    // The sheet is hidden only on fresh creation; on restore, askingPermissions is read back from
    // the saved state.
    if (savedInstanceState == null) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    } else {
      askingPermissions = savedInstanceState.getBoolean("asking_permissions", false)
    }

    // Keeps bottomSheetVisible in step with the sheet: any state other than hidden enables its
    // back callback.
    bottomSheetBehavior.addBottomSheetCallback(
      object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
          bottomSheetVisible.value = newState != BottomSheetBehavior.STATE_HIDDEN
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
      }
    )

    // The menu is recomputed each time the drawer opens, since coverage and tracking mode may have
    // changed.
    drawer.addDrawerListener(
      object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
          updateMenuItems()
        }
      }
    )

    notificationPermissionUseCase.register(this) {}

    // Both the rate prompt and the consent request run only while appState reports startup as
    // unhandled. The rate dialog's buttons have null listeners, so each just dismisses, and
    // showIfNeeded decides from the configured day and launch minimums.
    if (!appState.startupHandled) {
      val context = activity
      if (context != null) {
        val builder =
          AlertDialog.Builder(context)
            .setTitle(getString(R.string.title_worksheet))
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(getString(R.string.message_worksheet))
            .setPositiveButton(getString(R.string.action_worksheet_yes), null)
            .setNegativeButton(getString(R.string.action_worksheet_no), null)
            .setNeutralButton(getString(R.string.action_worksheet_paused), null)
        val rateDialog = RateDialog(context)
        rateDialog.setMinDays()
        rateDialog.setMinLaunches()
        rateDialog.setBuilder(builder)
        rateDialog.showIfNeeded()
      }
      viewLifecycleOwner.lifecycleScope.launch { requestConsent() }
    }

    viewLifecycleOwner.lifecycleScope.launch { windowFocusState.collect { updateMenuItems() } }

    // The dispatcher calls the most recently added enabled callback first, so while the bottom
    // sheet is visible Back animates and closes the sheet before the view model's handler is
    // reached.
    addBackPressedCallback(mainViewModel.backEnabled, null, null, null) { mainViewModel.onBack() }
    addBackPressedCallback(
      bottomSheetVisible,
      { bottomSheetBehavior.startBackProgress(it) },
      { bottomSheetBehavior.updateBackProgress(it) },
      { bottomSheetBehavior.cancelBackProgress() },
      { bottomSheetBehavior.handleBackInvoked() },
    )

    requestPairingUpdatesUseCase(lifecycle, false)

    launchStartupChecks()
    showInAppEvents()

    // Runs in its own coroutine so waiting on the dialog does not block the rest of the setup.
    viewLifecycleOwner.lifecycleScope.launch {
      if (!mainViewModel.shownNotices.infoDialog) {
        showInfoDialog()
      }
    }
  }

  /**
   * Adding the callback with this fragment as owner removes it when the fragment is destroyed. The
   * initial enabled value comes from the flow's current value, and collecting in the view
   * lifecycle scope keeps it updated; passing null progress handlers gives a plain back action
   * without animation.
   */
  fun addBackPressedCallback(
    enabled: StateFlow<Boolean>,
    onBackStarted: ((BackEventCompat) -> Unit)?,
    onBackProgressed: ((BackEventCompat) -> Unit)?,
    onBackCancelled: (() -> Unit)?,
    onBackPressed: () -> Unit,
  ) {
    val callback =
      BackCallback(onBackStarted, onBackProgressed, onBackPressed, onBackCancelled, enabled.value)
    activity?.onBackPressedDispatcher?.addCallback(this, callback)
    viewLifecycleOwner.lifecycleScope.launch {
      enabled.collect { callback.isEnabled = it }
    }
  }

  companion object
}

/*
 * Shows a track's detail screen: it binds the time range and sticky state from the view model's
 * uiState, keeps the track info row's display options in step with shared preferences, and routes
 * menu and button actions to delete, reverse, edit, planning, share, map and sticky handling.
 * onCreateView registers the preference listener and onDestroyView removes it, so the listener
 * lives only as long as the view. onViewCreated re-invalidates the options menu on each uiState
 * emission, so onCreateOptionsMenu refreshes the icons and enabled states. openMap writes the
 * selected track id and map target into shared state before starting MainActivity, and the
 * embedded map is a TrackPreviewFragment.
 */
package com.obrotia.maastokartat.item.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.purchase.ProductDetailNavigator
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.TrackEditActivity
import com.obrotia.maastokartat.item.edit.TrackEditParams
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.track.AreaInfoView
import com.obrotia.maastokartat.track.TrackChartsActivity
import com.obrotia.maastokartat.track.TrackInfoView
import com.obrotia.maastokartat.track.TrackPlanningActivity
import com.obrotia.maastokartat.utils.DeepLink
import app.common.ToastUtils
import app.common.UnitFormatter
import extensions.launchActivity
import extensions.setIconicsIcon
import icons.MaterialIcon
import app.detail.HiltDetailFragmentBase
import app.detail.TrackDetailUiData
import app.detail.DetailViewModel
import app.detail.isSticky
import app.detail.bounds
import app.detail.kind
import app.detail.name
import app.detail.movingTime
import app.detail.pausedTime
import app.detail.startTime
import app.detail.uiState
import app.detail.toggleSticky
import app.detail.navigationState
import app.detail.collectWhileStarted
import app.detail.showMapFlow
import app.detail.confirmTrackDelete
import app.detail.reverse
import premium.id
import geo.planningTrack
import items.Track
import items.TrackDetailCallbacks
import kotlinx.coroutines.launch
import app.map6.MapTargetLatLngBounds
import messages.MessageBar
import app.billing2.AllowedLists
import app.trackdata.TrackData
import java.util.Date
import javax.inject.Inject

class TrackDetailFragment : HiltDetailFragmentBase<TrackDetailUiData, Track>(), TrackDetailCallbacks,
  SharedPreferences.OnSharedPreferenceChangeListener {
  @Inject
  lateinit var showProductDetailDialogUseCase: ProductDetailNavigator
  override val layoutId = R.layout.fragment_track_detail
  private lateinit var timeView: TextView
  internal lateinit var trackInfoView: TrackInfoView
  internal lateinit var areaInfoView: AreaInfoView
  private lateinit var toggleStickyButton: ImageButton
  internal var mapState: MessageBar? = null
  /**
   * Set to true when openMap starts and reset to false only when no bounds were found; it stays
   * true after MainActivity is launched.
   */
  internal var openingMap = false
  override val viewModel: DetailViewModel by viewModels()
  /** The UI-state settings of the track info row (speed or pace, segment length, mode). */
  private val trackPreferences get() = uiStatePrefs

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val mainView = super.onCreateView(inflater, container, savedInstanceState)
    timeView = mainView.findViewById(R.id.time)
    trackInfoView = mainView.findViewById(R.id.track_info_view)
    areaInfoView = mainView.findViewById(R.id.area_info_view)
    val goto = mainView.findViewById<ImageButton>(R.id.goto_button)
    toggleStickyButton = mainView.findViewById(R.id.toggle_sticky_button)
    // Inside TrackDetailActivity these two buttons are hidden and the slide and sticky menu items,
    // shown always as actions, take their place.
    if (activity is TrackDetailActivity) {
      goto.visibility = View.GONE
      toggleStickyButton.visibility = View.GONE
    } else {
      goto.setIconicsIcon(requireContext(), MaterialIcon.gmd_near_me)
      goto.setOnClickListener { openMap() }
      toggleStickyButton.setOnClickListener { toggleSticky() }
    }
    trackInfoView.setDisplayOptions(trackPreferences.showSpeed(), trackPreferences.segmentLength(), trackPreferences.mode())
    // The three values are written in one edit, and apply updates the in-memory preferences at
    // once, so the read on the next call already sees them; the registered listener also reacts to
    // these keys and sets the same options again.
    trackInfoView.setListener {
      trackPreferences.preferences().edit().putInt("track_info_mode", trackInfoView.selectedMode)
        .putInt("track_info_segment_length", trackInfoView.selectedSegmentLength).putBoolean("track_info_show_speed", it).apply()
      trackInfoView.setDisplayOptions(trackPreferences.showSpeed(), trackPreferences.segmentLength(), trackPreferences.mode())
    }
    expandIcon.visibility = View.VISIBLE

    floatingButton.setIconicsIcon(mainView.context, MaterialIcon.gmd_near_me)
    floatingButton.setOnClickListener {
      openMap()
    }

    // Paired with the unregister in onDestroyView; without it the listener would outlive the view
    // and touch a stale trackInfoView.
    trackPreferences.preferences().registerOnSharedPreferenceChangeListener(this)
    return mainView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    trackPreferences.preferences().unregisterOnSharedPreferenceChangeListener(this)
  }

  override fun onSharedPreferenceChanged(prefs: android.content.SharedPreferences, key: String?) {
    // Only the three keys written by the info row listener matter; any other key, or a null key,
    // leaves the view unchanged.
    if ("track_info_mode" == key || "track_info_segment_length" == key || "track_info_show_speed" == key)
      trackInfoView.setDisplayOptions(trackPreferences.showSpeed(), trackPreferences.segmentLength(), trackPreferences.mode())
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // The menu is inflated only in TrackDetailActivity or when menuMode is 1; otherwise these
    // items may be absent, which is why sticky, edit and askReverse are null-checked below.
    if (activity is TrackDetailActivity || trackPreferences.menuMode() == 1)
      inflater.inflate(R.menu.fragment_track_detail_menu_item, menu)

    val sticky = menu.findItem(R.id.sticky)

    // The menu was always inflated in this branch, so slide and sticky are looked up without null
    // checks.
    if (activity is TrackDetailActivity) {
      val slide = menu.findItem(R.id.slide)
      slide.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      slide.setIconicsIcon(requireContext(), MaterialIcon.gmd_near_me)

      sticky.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    val trackDetailUiData = viewModel.uiState.value
    if (trackDetailUiData != null) {
      if (sticky != null)
        sticky.setIcon(if (trackDetailUiData.isSticky) R.drawable.ic_sticky_color_rw else R.drawable.ic_sticky_grey600_24dp_rw)
    }
    // When showMapFlow is true, edit and reverse are disabled and their icons dimmed.
    val isSingleFocus = viewModel.showMapFlow.value

    val edit = menu.findItem(R.id.open_edit)
    val askReverse = menu.findItem(R.id.ask_reverse)

    if (edit != null && askReverse != null) {

      // Mutate so that changing the alpha doesn't affect other users of the drawables
      edit.icon = edit.icon?.mutate()
      askReverse.icon = askReverse.icon?.mutate()

      edit.isEnabled = !isSingleFocus
      // Enabled items use full opacity (255); disabled ones use the disabled_item_alpha integer
      // resource.
      edit.icon?.alpha = if (edit.isEnabled) 255 else resources.getInteger(R.integer.disabled_item_alpha)

      askReverse.isEnabled = !isSingleFocus
      askReverse.icon?.alpha = if (!askReverse.isEnabled) resources.getInteger(R.integer.disabled_item_alpha) else 255
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // With no ui state yet, every item is left unhandled.
    val track = viewModel.uiState.value ?: return false
    when (item.itemId) {
      R.id.delete -> {
        viewModel.confirmTrackDelete()
        return true
      }
      R.id.ask_reverse -> {
        // One listener serves both buttons; only the positive button reverses the track.
        val close = DialogInterface.OnClickListener { _, which ->
          if (which == DialogInterface.BUTTON_POSITIVE) viewModel.reverse()
        }
        AlertDialog.Builder(activity)
          .setTitle(if (track.kind == 2) R.string.reverse_track_query else R.string.reverse_tracks_query)
          .setMessage(getString(if (track.kind == 2) R.string.reverse_track_query_msg else R.string.reverse_tracks_query_msg, track.name))
          .setPositiveButton(R.string.yes, close)
          .setNegativeButton(R.string.no, close)
          .show()
        return true
      }
      R.id.open_edit -> {
        val editParams = TrackEditParams.ExistingTrack(track.itemId)
        val intent = Intent(requireContext(), TrackEditActivity::class.java).apply {
          putExtra("track_edit_params", editParams)
          putExtra("from_details", true)
        }
        launchActivity(intent)
        return true
      }
      R.id.open_track_planning -> {
        // Hand a copy of the current track over to the planner
        viewModel.uiState.value?.let { current ->
          val planningTrack = Track()
          // The planner gets a new TrackData built from the current one rather than the same
          // instance.
          planningTrack.trackData = current.trackData?.let { TrackData(it) }
          // Kind 0 becomes 1 and every other kind is kept, so for example kind 2 stays 2.
          planningTrack.kind = if (current.kind == 0) 1 else current.kind
          viewModel.navigationState.planningTrack = planningTrack
        }

        val productId = AllowedLists.TRACKS
        // The planning track is already stored in navigationState before this check, so it is in
        // place whether planning opens directly or after the product dialog; that dialog's back
        // link leads to TrackPlanningActivity, with this track's detail as fallback only when
        // hosted in TrackDetailActivity.
        if (viewModel.canUseProductUseCase(productId)) {
          startActivity(Intent(activity, TrackPlanningActivity::class.java))
        } else {
          activity?.let {
            showProductDetailDialogUseCase.openProductDetail(
              activity = it,
              fragmentManager = parentFragmentManager,
              productId = productId.id,
              backLink = DeepLink.Activity(TrackPlanningActivity::class.java.name),
              fallbackBackLink = if (it is TrackDetailActivity) DeepLink.TrackDetail(track.itemId) else null
            )
          }
        }
        return true
      }
      R.id.action_share -> {
        viewModel.shareItem()
        return true
      }
      R.id.slide -> {
        openMap()
        return true
      }
      R.id.sticky -> {
        toggleSticky()
        return true
      }
    }
    return false
  }

  override fun onModeChanged(mode: Int) {}

  override fun onSegmentsChanged() {}

  override fun onTrackUpdated(updatedTrack: TrackData) {}

  fun openMap() {
    openingMap = true
    val track = viewModel.uiState.value
    if (track != null) {
      // A track without bounds opens nothing, and openingMap goes back to false.
      val bounds = track.bounds()
      if (bounds != null) {
        // The selected track id and map target must be set before starting MainActivity, which
        // reads them from shared state.
        trackPreferences.selectedTrackId = track.itemId
        viewModel.navigationState.mapTarget = MapTargetLatLngBounds(bounds)
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        return
      }
    }
    openingMap = false
  }

  override fun bindItem(uiData: TrackDetailUiData) {
    super.bindItem(uiData)
    val time = uiData.startTime
    // The end time is start plus moving plus paused time in milliseconds; for example start 1000,
    // moving 600 and paused 400 give a range from 1000 to 2000.
    timeView.text = UnitFormatter.formatTimeRange(Date(time), Date(time + uiData.movingTime + uiData.pausedTime))
    toggleStickyButton.setImageResource(if (uiData.isSticky) R.drawable.ic_sticky_color_rw else R.drawable.ic_sticky_grey600_24dp_rw)
  }

  override fun createMapFragment(id: Long): BaseMapFragment<*> = TrackPreviewFragment.newInstance(id)

  fun toggleSticky() {
    val track = viewModel.uiState.value ?: return
    // The requested state is the opposite of the current one, and the toast reports that requested
    // state; kind 2 chooses the info_ variants of the messages.
    val toEnabled = !track.isSticky
    viewModel.toggleSticky(toEnabled)

    if (toEnabled)
      ToastUtils.showShortToast(requireContext(), if (track.kind == 2) R.string.info_sticky_activated else R.string.sticky_activated)
    else
      ToastUtils.showShortToast(requireContext(), if (track.kind == 2) R.string.info_sticky_deactivated else R.string.sticky_deactivated)
  }

  override fun openCharts() {
    val intent = Intent(activity, TrackChartsActivity::class.java).apply {
      putExtra("item_id", viewModel.getItemId())
    }
    startActivity(intent)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      // Each uiState emission rebuilds the options menu so the sticky icon and the enabled state
      // of edit and reverse follow the data; both coroutines run in the view lifecycle scope and
      // stop when the view is destroyed.
      viewModel.uiState.collect { activity?.invalidateOptionsMenu() }
    }
    viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted() }
  }

  companion object {
    /**
     * show_map is always true here, so the detail screen embeds the map preview.
     */
    fun newInstance(itemId: Long) = TrackDetailFragment().apply {
      arguments = bundleOf(
        "item_id" to itemId,
        "show_map" to true,
      )
    }
  }
}

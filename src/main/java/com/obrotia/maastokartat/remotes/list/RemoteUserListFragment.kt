package com.obrotia.maastokartat.remotes.list

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.notifications.NotificationPermissionHelper
import app.positions.RemoteUser
import app.settings2.CheckedChangeListener
import app.ui3.InjectableFragment
import app.ui3.LifecycleCollector
import app.ui3.PermissionClickListener
import app.ui3.RemoteUserActionModeCallback
import app.ui3.RemoteUserAdapter
import app.ui3.RemoteUserListData
import app.ui3.RemoteUserListViewModel
import app.ui3.ScheduledRequest
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The list of contacts: each with its pairing and position state and its own sharing switch, plus the user's own sharing switch. */
class RemoteUserListFragment : InjectableFragment<RemoteUserListData, RemoteUser>() {

    lateinit var appPreferences: AppPreferences

    lateinit var uiStatePreferences: UiStatePreferences

    lateinit var notificationPermissionUseCase: NotificationPermissionHelper

    /** Whether the location permission snackbar is shown (or its request is running), so that it is not shown again. */
    @JvmField
    var isPermissionPending = false

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /** The notice shown while contacts are paired but position sharing does not run. */
    lateinit var noConnectionContainer: View

    @get:JvmName("getRemoteUserListViewModel")
    val viewModel: RemoteUserListViewModel by viewModels()

    override fun getViewModel(): RemoteUserListViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        notificationPermissionUseCase.registerPermissionLauncher(this) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            isPermissionPending = false
        }
        itemAdapter = RemoteUserAdapter(requireContext(), emptyList()) { id, enabled ->
            viewModel.viewModelScope.launch { ScheduledRequest(viewModel, id, enabled).run() }
        }
        actionModeCallback = RemoteUserActionModeCallback(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_remote_user_list, container, false)
        noConnectionContainer = view.findViewById(R.id.no_connection_container)
        view.findViewById<SwitchCompat>(R.id.location_sharing_switch).apply {
            isChecked = viewModel.locationSharingEnabledFlow.value
            setOnCheckedChangeListener(CheckedChangeListener(2, this@RemoteUserListFragment))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            uiStatePreferences.remoteUserListTopPosition, uiStatePreferences.remoteUserListTopOffset
        )
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@RemoteUserListFragment, view).collect() }
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val topPosition = layoutManager.findFirstVisibleItemPosition()
        uiStatePreferences.remoteUserListTopPosition = topPosition
        uiStatePreferences.remoteUserListTopOffset = layoutManager.findViewByPosition(topPosition)?.top ?: 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.remote_user_list_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_remote_user) {
            startActivity(RemoteUserEditActivity.createIntent(requireContext()))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Asks for the location permission that sharing one's own position needs, when sharing is on and it is missing. */
    fun showLocationPermissionSnackbar(context: Context) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val missing = permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        val view = view ?: return
        if (!missing || !appPreferences.locationSharingEnabled) {
            isPermissionPending = false
            return
        }
        isPermissionPending = true
        Snackbar.make(view, R.string.remote_users_location_permission_needed, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.heart_rate_prerequisites_error_allow,
                PermissionClickListener(this, permissions, context, requireActivity()))
            .show()
    }

    override fun navigateToItem(itemId: Long) {
        startActivity(RemoteUserDetailActivity.createIntent(requireContext(), itemId))
    }

    override fun highlightItem(selectedId: Long) {
        val fragment = RemoteUserDetailFragment()
        fragment.arguments = bundleOf("remote_user_id" to selectedId)
        if (!isAdded) return
        detailsFragmentManager?.beginTransaction()
            ?.replace(detailsContainerId, fragment, "item_details_fragment")
            ?.commit()
    }

    /** The rows of [ids] as the view model shows them: the adapter binds [RemoteUserListData] rows (see submitItems). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun loadItems(ids: LongArray): List<RemoteUser> =
        (viewModel.uiState.first() as List<RemoteUserListData>).filter { it.id in ids } as List<RemoteUser>

    override fun setSelectedId(selectedId: Long) {
        uiStatePreferences.selectedRemoteUserId = selectedId
    }

    override fun getSelectedId(): Long = uiStatePreferences.selectedRemoteUserId
}

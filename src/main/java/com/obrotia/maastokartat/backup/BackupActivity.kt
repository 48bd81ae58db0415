/*
 * Lists Drive backups and lets the user create, restore or delete them. onCreate wires the list,
 * adapter and selection callback, then subscribes three observers to the view model's LiveData.
 * onStart asks for sign-in each time the screen becomes visible. Menu actions launch suspend work
 * in the view model's scope. onCreateOptionsMenu sets icons and spinners from the view model's
 * readiness, its current action and the adapter's selection, so selection changes call
 * invalidateOptionsMenu. Errors appear as dialogs. An auth exception anywhere in a failure's cause
 * chain resets the repository and starts sign-in again.
 */
package com.obrotia.maastokartat.backup

import app.backup.BackupAction
import app.backup.BackupActivityCallback
import app.backup.BackupInfo
import app.backup.BackupListAdapter
import app.backup.BackupStateObserver
import app.backup.BackupViewModel
import app.backup.BaseBackupActivity
import app.backup.DialogAction
import app.backup.DriveBackupRepository
import app.backup.FunctionObserver
import app.backup.InitState
import app.backup.PostValueSuspend
import app.common.AnalyticsHolder
import app.common.DividerItemDecoration
import app.common.SelectionListener
import app.common.SelectionMode
import app.common.UnitFormatter
import app.selection.SelectionCallback as ActionModeCallback
import app.backup.cancelActiveRequest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.auth.UserRecoverableAuthException
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

class BackupActivity : BaseBackupActivity(), SelectionListener {

    companion object {
        private const val SCHEME_HTTPS = "https"
    }

    val viewModel: BackupViewModel by viewModels()

    /**
     * Shared by every error dialog; pressing OK only dismisses it.
     */
    private val positiveClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
    /**
     * Set in onCreate; onResume, onSaveInstanceState and the menu code all read it afterwards.
     */
    lateinit var backupAdapter: BackupListAdapter
    private lateinit var actionModeCallback: ActionModeCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.google_backup_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val titleView: TextView = findViewById(R.id.title)
        val statusView: TextView = findViewById(R.id.status)
        val list: RecyclerViewWithEmpty = findViewById(R.id.backup_list)
        val emptyView: View = findViewById(R.id.empty_list_layout)
        val progressBar: ProgressBar = findViewById(R.id.progress_bar)

        titleView.text = getString(R.string.drive_backup_title, viewModel.accountName)
        statusView.text = getString(R.string.drive_backup_status, viewModel.accountName)

        list.setLayoutManager(LinearLayoutManager(this))
        list.setHasFixedSize(true)
        list.setEmptyView(emptyView)
        list.addItemDecoration(DividerItemDecoration(this))
        (list.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false

        // Starts empty in single-choice mode; restoreState re-applies any selection saved in
        // onSaveInstanceState before the activity was recreated.
        backupAdapter = BackupListAdapter(this, emptyList(), true, 0).apply {
            listener = this@BackupActivity
            choiceMode = SelectionMode.SINGLE
            restoreState(savedInstanceState)
        }
        list.adapter = backupAdapter
        actionModeCallback = ActionModeCallback(this, backupAdapter)

        // Only combinedState drives the list, empty view, progress bar and status text; the other
        // two streams go to BackupActivityCallback, each with its own integer argument.
        viewModel.combinedState.observe(this, FunctionObserver(0, BackupStateObserver(this, list, emptyView, progressBar, statusView)))
        viewModel.mediatorState.observe(this, FunctionObserver(0, BackupActivityCallback(this, 0)))
        viewModel.events.observe(this, FunctionObserver(0, BackupActivityCallback(this, 1)))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so sign-in is requested again each time the
        // screen returns.
        viewModel.startSignIn(this)
    }

    override fun onResume() {
        super.onResume()
        // After recreation the adapter can come back in MULTIPLE mode while no action mode exists,
        // so the contextual bar is started again to match the restored selection.
        if (backupAdapter.choiceMode == SelectionMode.MULTIPLE && actionModeCallback.actionMode == null) {
            delegate.startSupportActionMode(actionModeCallback)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        backupAdapter.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.google_backup_menu, menu)
        // Disabled icons use this alpha; enabled ones use full opacity, 255.
        val alphaDisabled = resources.getInteger(R.integer.alpha_disabled)

        menu.findItem(R.id.create)?.let { item ->
            val icon = item.icon?.mutate()
            item.icon = icon
            item.isEnabled = viewModel.isReady
            icon?.alpha = if (item.isEnabled) 255 else alphaDisabled
            // While a backup is being added, a progress spinner replaces the create button; the
            // next menu rebuild after the state changes collapses and removes it. The actionView
            // checks stop it from being inflated or cleared twice.
            if (viewModel.state.value == BackupAction.ADD && item.actionView == null) {
                item.setActionView(R.layout.google_progress_bar)
                item.expandActionView()
            } else if (item.actionView != null) {
                item.collapseActionView()
                item.actionView = null
            }
        }

        menu.findItem(R.id.delete)?.let { item ->
            val icon = item.icon?.mutate()
            item.icon = icon
            // Delete and restore both need the view model to be ready and at least one backup
            // selected.
            item.isEnabled = viewModel.isReady && backupAdapter.getFirstSelectedItem() != null
            icon?.alpha = if (item.isEnabled) 255 else alphaDisabled
        }

        menu.findItem(R.id.restore)?.let { item ->
            val icon = item.icon?.mutate()
            item.icon = icon
            item.isEnabled = viewModel.isReady && backupAdapter.getFirstSelectedItem() != null
            icon?.alpha = if (item.isEnabled) 255 else alphaDisabled
            // Same spinner handling as create, keyed on the RESTORE state.
            if (viewModel.state.value == BackupAction.RESTORE && item.actionView == null) {
                item.setActionView(R.layout.google_progress_bar)
                item.expandActionView()
            } else if (item.actionView != null) {
                item.collapseActionView()
                item.actionView = null
            }
        }

        menu.findItem(R.id.cancel)?.let { item ->
            item.isEnabled = viewModel.state.value == BackupAction.IDLE
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()

            R.id.create -> {
                AnalyticsHolder.analytics?.trackEvent("backup_create")
                viewModel.viewModelScope.launch {
                    addBackup(this@BackupActivity)
                }
            }

            // Only the first selected backup is restored, even when several are selected in
            // multi-choice mode.
            R.id.restore -> {
                (backupAdapter.getFirstSelectedItem())?.let { backup ->
                    AnalyticsHolder.analytics?.trackEvent("backup_restore")
                    viewModel.viewModelScope.launch {
                        restoreBackup(this@BackupActivity, backup)
                    }
                }
            }

            R.id.delete -> {
                (backupAdapter.getFirstSelectedItem())?.let { backup ->
                    val listener = DialogAction(this, 1, backup)
                    // Delete waits for confirmation. The message shows the backup's creation time
                    // in the shared date format, and one DialogAction handles both buttons.
                    AlertDialog.Builder(this)
                        .setTitle(R.string.warning)
                        .setMessage(
                            String.format(
                                getString(R.string.backup_delete_confirmation),
                                UnitFormatter.dateFormat.format(Date(backup.createdTimestamp))
                            )
                        )
                        .setPositiveButton(R.string.ok, listener)
                        .setNegativeButton(R.string.cancel, listener)
                        .show()
                    // Consumes the click here; with no selection, control falls through to the
                    // final return true.
                    return true
                }
            }

            R.id.cancel -> {
                viewModel.cancelActiveRequest()
                viewModel.startSignIn(this)
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    fun showErrorDialog(str: String) {
        // Showing a dialog for a finishing activity can fail on its window, so errors that arrive
        // late are dropped.
        if (isFinishing) {
            return
        }
        AlertDialog.Builder(this)
            .setMessage(str)
            .setTitle(R.string.error)
            .setPositiveButton(R.string.ok, positiveClickListener)
            .create()
            .show()
    }

    fun deleteBackups(items: List<BackupInfo>) {
        // An empty list returns before any analytics event is logged or work is started.
        if (items.isEmpty()) return
        AnalyticsHolder.analytics?.trackEvent("backup_delete")
        viewModel.viewModelScope.launch {
            deleteBackupsSuspend(items)
        }
    }

    suspend fun refreshBackups() {
        try {
            viewModel.withState(BackupAction.REFRESH, PostValueSuspend(viewModel))
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to refresh backup list")
            // Walks the cause chain. An auth exception at any depth leads to re-authentication; if
            // the chain ends without one, a generic error dialog is shown. Example: if an
            // exception's cause's cause is UserRecoverableAuthException, the third pass of the
            // loop takes the sign-in path.
            var t: Throwable? = e
            while (true) {
                if (t == null) {
                    showErrorDialog(getString(R.string.error_unexpected))
                    return
                }
                if (t is UserRecoverableAuthException) {
                    // The cast requires the view model's repository to be a DriveBackupRepository.
                    // Signing out, resetting to NOT_INITIALIZED and clearing pending events return
                    // it to its pre-sign-in state before startSignIn runs.
                    val repository = viewModel.repository.repository as DriveBackupRepository
                    repository.signInClient?.signOut()
                    repository.status.value = InitState.NOT_INITIALIZED
                    viewModel.pendingEvents.value = emptyList()
                    viewModel.startSignIn(this)
                    return
                }
                t = t.cause
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Toggles the tapped row. In action mode, removing the last selection ends the mode;
        // otherwise the mode's title is updated.
        val itemChecked = backupAdapter.isItemSelected(position)
        backupAdapter.setItemChecked(position, !itemChecked)

        val mode = actionModeCallback.actionMode
        if (mode != null) {
            if (backupAdapter.selectedItems.isEmpty()) {
                mode.finish()
            } else {
                actionModeCallback.updateTitle()
            }
        }
        // Rebuilds the menu so delete and restore are enabled or disabled to match the new
        // selection.
        invalidateOptionsMenu()
    }

    override fun onItemLongClick(position: Int): Boolean {
        // Ignored while an action mode is already active; returning false leaves the long click
        // unconsumed.
        if (actionModeCallback.actionMode != null) {
            return false
        }
        // Switches to multi-select with only the long-pressed row checked, then opens the
        // contextual action bar.
        backupAdapter.clearSelection()
        backupAdapter.choiceMode = SelectionMode.MULTIPLE
        backupAdapter.setItemChecked(position, true)
        delegate.startSupportActionMode(actionModeCallback)
        return true
    }

    fun openLink(route: String) {
        Timber.d("Launching drive service update")
        val parse = route.toUri()
        // Only https URIs are opened. Other schemes are ignored silently, and a missing handler
        // app is only logged.
        if (SCHEME_HTTPS == parse.scheme) {
            val intent = Intent(Intent.ACTION_VIEW, parse)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w("Activity not found")
            }
        }
    }
}

package app.main

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.parseAsHtml
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import billing2.PurchaseUpdateTask
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.news.NewsActivity
import dialogs.awaitAction
import dialogs.awaitDialog
import dialogs.awaitDismiss
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.DialogButton

/**
 * The main screen's pending in-app events ([MainViewModel.pendingEvent]), shown in the screen's views one
 * at a time: the composable that shows one (`inAppEventContent`) is not in the tree. Only the events whose
 * action the tree holds are shown (the permission request, the missing permissions with
 * [PurchaseUpdateTask]'s fix, the news dialog (the newest unseen item, the news screen a tap away), the
 * intro showcase ([IntroShowcase], over the screen), the interrupted recording); the others stay
 * pending, and back drops them.
 * A shown event leaves the list. The view model's flags for the permissions asked this session and for
 * the missing permissions shown (`newsShownThisSession`, `upgradeDialogShown`, as `checkMissingPermissions`
 * reads them) are set here, where they are asked and shown.
 */
internal fun MainFragment.showInAppEvents() {
    val coordinator = requireView().findViewById<CoordinatorLayout>(R.id.main_coordinator_layout)
    coordinator.addView(ComposeView(requireContext()).apply { setContent { IntroShowcase(mainViewModel) } })
    viewLifecycleOwner.lifecycleScope.launch {
        mainViewModel.pendingEvent.map { events -> events.firstOrNull { it.shownInViews() } }
            .distinctUntilChanged()
            .collectLatest { event ->
                when (event) {
                    is AskPermissionsState -> {
                        askingPermissions = true
                        mainViewModel.newsShownThisSession = true
                        permissionLauncher.launch(event.permissions.toTypedArray())
                    }
                    is MissingPermissionsState -> {
                        mainViewModel.upgradeDialogShown = true
                        Snackbar.make(coordinator, R.string.permission_missing_location, Snackbar.LENGTH_INDEFINITE)
                            .awaitAction(R.string.fix) { PurchaseUpdateTask(event, this@showInAppEvents, requireActivity() as BaseActivity)() }
                    }
                    is NewsState -> {
                        val item = event.items.first()
                        AlertDialog.Builder(requireContext()).setTitle(item.title).setMessage(item.content.parseAsHtml())
                            .awaitDialog(
                                positive = DialogButton(2131951711),
                                neutral = DialogButton(R.string.news_show) { startActivity(Intent(requireContext(), NewsActivity::class.java)) },
                            )
                    }
                    is InAppEvent.IntroShowcasePrompt -> mainViewModel.newsDismissedState.value = true
                    is InAppEvent.TrackRecordingInterrupted ->
                        Snackbar.make(coordinator, R.string.track_recording_interrupted, Snackbar.LENGTH_LONG).awaitDismiss()
                    else -> return@collectLatest
                }
                mainViewModel.dropEvent(event)
            }
    }
}

private fun InAppEvent.shownInViews() =
    this is AskPermissionsState || this is MissingPermissionsState || this is NewsState || this is InAppEvent.IntroShowcasePrompt ||
        this is InAppEvent.TrackRecordingInterrupted

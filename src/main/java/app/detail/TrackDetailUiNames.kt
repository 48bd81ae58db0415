package app.detail

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.obrotia.maastokartat.item.detail.TrackDetailFragment

// What the track detail's collectors (TrackDetailUiUpdater and its launchers) read under their own names.

/** The state of the shown track's points: loading, loaded or failed (DetailViewModel.trackDetails). */
val DetailViewModel.trackState get() = trackDetails

/** The detail screen's root, where its snackbars show. */
val TrackDetailFragment.coordinatorLayout: CoordinatorLayout get() = rootLayout

/** Runs DetailCoroutine (the decompiled launch body of the track detail's collectors) each time the lifecycle reaches [state]. */
@Suppress("UNCHECKED_CAST")
suspend fun LifecycleOwner.repeatOnLifecycle(state: Lifecycle.State, block: DetailCoroutine) =
    repeatOnLifecycle(state, block as suspend CoroutineScope.() -> Unit)

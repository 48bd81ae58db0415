package app.main

import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.CoroutineScope

// The main screen's members under the names its exit dialog's action (DialogAction kind 7) uses.

val MainFragment.viewModel: MainViewModel get() = mainViewModel

val MainViewModel.scope: CoroutineScope get() = viewModelScope

/** Stops the track recording before the app closes. */
suspend fun MainViewModel.resetTracking() = trackRecorder.stopTracking()

package app.common

import kotlinx.coroutines.flow.Flow

/** Whether an internet connection is available, now and as it changes. */
val NetworkConnectivityMonitor.hasInternetConnectivity: Flow<Boolean> get() = connectivityFlow

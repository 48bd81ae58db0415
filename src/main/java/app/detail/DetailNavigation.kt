package app.detail

import geo.AppState

/** The app state the detail screen hands the planning screen and the map their targets through. */
val DetailViewModel.navigationState: AppState get() = appState

package app.ui

/** The paywall's name of [app.purchase.UiState]. */
typealias UiState = app.purchase.UiState

package messages

/** A short message shown at the bottom of a screen. */
typealias MessageBar = com.google.android.material.snackbar.Snackbar

package ui

import androidx.annotation.StringRes

/** A dialog button: its label and what a click does (null: the click only closes the dialog). */
class DialogButton(@StringRes val textRes: Int, val onClick: (() -> Unit)? = null)

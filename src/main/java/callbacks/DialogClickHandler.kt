package callbacks

/** The shared dialog click listener of the app's plain dialogs, under the name the save-area screen uses. */
typealias DialogClickHandler = app.track.DialogClickListener2

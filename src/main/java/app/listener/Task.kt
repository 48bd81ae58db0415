package app.listener

/** A step handed to a map's listener lists and run on its event (CameraUpdateTask's kinds). */
typealias Task = Runnable

package host

/** The activity a fragment's context is, as the offline areas' callbacks name it. */
typealias HostContext = android.app.Activity

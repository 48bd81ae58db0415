package app.fragment

/** The launcher of a single permission request. */
typealias ResultLauncher = androidx.activity.result.ActivityResultLauncher<String>

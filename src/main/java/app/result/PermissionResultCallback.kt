package app.result

import androidx.activity.result.ActivityResultCallback

/** The result callback of a single permission request: whether it was granted. */
typealias PermissionResultCallback = ActivityResultCallback<Boolean>

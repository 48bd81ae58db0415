/*
 * An in-app event carrying the store app version and whether an update is required.
 */
package app.main

data class UpdateAvailable(
    val storeAppVersion: String,
    val updateRequired: Boolean,
) : InAppEvent(0)

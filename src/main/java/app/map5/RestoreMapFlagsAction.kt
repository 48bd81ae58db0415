package app.map5

import android.os.Bundle

/**
 * Applies the follow-location and rotate-map flags stored in a bundle.
 *
 * @param mapScreen Map fragment receiving the flags.
 * @param arguments Bundle holding the flags.
 */
internal suspend fun restoreMapFlagsAction(mapScreen: BaseMapFragment, arguments: Bundle) {
    // Missing keys default to rotation off and follow location on.
    mapScreen.updateRotateMap(arguments.getBoolean("rotate_map", false), true)
    mapScreen.updateFollowLocation(arguments.getBoolean("follow_location", true), false)
}

/*
 * Emits no UI and only calls skipToGroupEnd when changed masked with 17 equals 16 and the composer
 * is skipping.
 */
package app.compose.components

import androidx.compose.runtime.Composer

object EmptyPreviewLambda :
    (kotlin.Any, kotlin.Any, kotlin.Int) ->
    kotlin.Unit { override fun invoke(scope: kotlin.Any, composer: kotlin.Any, changed: kotlin.Int) {
    if ((changed and 17) == 16 && (composer as Composer).skipping) {
        composer.skipToGroupEnd()
    }
}
}

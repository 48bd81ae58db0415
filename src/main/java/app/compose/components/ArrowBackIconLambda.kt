/*
 * Draws the filled back-arrow icon with a content description from a string resource, and
 * ComposableSingletons wraps this single object so it can be reused.
 */
package app.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

object ArrowBackIconLambda: (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The icon is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping.
        if ((flags and 3) != 2 || !composer.skipping) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(2131951737)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

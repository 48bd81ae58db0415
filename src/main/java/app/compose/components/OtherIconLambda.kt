/*
 * Draws the icon returned by M.g_2.a() with a content description from a string resource, and
 * skips it when the low two flag bits equal 2 and the composer is skipping.
 */
package app.compose.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

object OtherIconLambda:
        (Composer, Int) -> Unit {
    override final fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) != 2 || !composer.skipping) {
            Icon(
                imageVector = M.g_2.a(),
                contentDescription = stringResource(2131951738)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

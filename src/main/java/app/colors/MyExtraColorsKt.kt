/*
 * Exposes MyExtraColors through a static composition local whose default throws, so a provider
 * must sit above any caller of currentExtraColors.
 */
package app.colors

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.staticCompositionLocalOf

val localExtraColors = staticCompositionLocalOf<MyExtraColors> { error("No MyExtraColors provided") }

@OptIn(InternalComposeApi::class)
inline fun ThemeScope.currentExtraColors(composer: Composer): MyExtraColors {
    return composer.consume(localExtraColors)
}

/*
 * Builds one MyColors instance, lightColors, around a dark Material Colors set (isLight = false),
 * and darkColors reuses that same object. localColors falls back to that palette when nothing is
 * provided, and currentColors reads it through a Composer.
 */
package app.colors

import androidx.compose.material.Colors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

private val primary = Color(0xFF2E7D32)
private val secondary = Color(0xFF1B5E20)
private val tertiary = Color(0xFF8BC34A)
/**
 * Top-level values initialize in file order, and constructing lightColors reads accentColor and
 * surfaceColor inside MyColors, so these two must stay above it.
 */
val accentColor = Color(0xFFB2FF59)
val surfaceColor = Color(0xFF424242)

val lightColors: MyColors = MyColors(
    material = Colors(
        primary = primary,
        primaryVariant = secondary,
        secondary = tertiary,
        secondaryVariant = tertiary,
        background = Color(0xFF212121),
        surface = Color(0xFF121212),
        error = Color(0xFFCF6679),
        onPrimary = Color.White,
        onSecondary = Color.Black,
        onBackground = Color.White,
        onSurface = Color.White,
        onError = Color.Black,
        isLight = false,
    ),
)


val darkColors: MyColors = lightColors

/**
 * Static locals do not track individual reads, so providing a different value recomposes the whole
 * subtree below the provider.
 */
val localColors = staticCompositionLocalOf { lightColors }

@OptIn(InternalComposeApi::class)
inline fun ThemeScope.currentColors(composer: Composer): MyColors {
    return composer.consume(localColors)
}

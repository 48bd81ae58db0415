/*
 * Wraps button content in a row-scope composable that applies one fixed text style. The style uses
 * the given font size, medium weight and zero letter spacing, with no font padding and centered
 * line height without trimming. The scope argument is not used.
 */
package app.map8

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal class OutlinedButtonContent(
    private val fontSize: TextUnit,
    private val content: @Composable () -> Unit
) : (RowScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        flags: Int
    ) {
        // Masks flags with 0x11. For example, flags 0x10 while skipping jump to the group end,
        // whereas flags 0x11 always redraw.
        if ((flags and 0x11) != 0x10 || !composer.skipping) {
            ProvideTextStyle(
                value = TextStyle(
                    fontSize = fontSize,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                ),
                content = content
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

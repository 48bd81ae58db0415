package common

import app.common.ColorUtils2

/** [foreground] laid over [background] (see [ColorUtils2.blendColors]). */
fun blendColors(foreground: Int, background: Int): Int = ColorUtils2.blendColors(foreground, background)

/** Black or white, whichever reads on [color] (see [ColorUtils2.contrastingTextColor]). */
fun contrastingTextColor(color: Int): Int = ColorUtils2.contrastingTextColor(color)

package app.track3

import android.graphics.Typeface

/**
 * Makes the scale bar's bold Helvetica typeface (a lazy initializer).
 * Split from the R8-merged constants provider of this package (its source 0).
 */
class ScaleTypeface : () -> Typeface {
    override fun invoke(): Typeface = Typeface.create("Helvetica", Typeface.BOLD)
}

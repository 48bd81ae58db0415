package com.obrotia.maastokartat.track

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in the screen's pixels. */
fun convertDpToPixel(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

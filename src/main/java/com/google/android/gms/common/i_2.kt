package com.google.android.gms.common

import android.content.Context
import android.graphics.Bitmap
import lanmerex.overlay.BitmapDescriptor
import lanmerex.overlay.ImageData

/**
 * The app's map-icon factory (R8 left it under this name): holds the context the resource icons are
 * drawn with ([q]) and turns bitmaps into named map images ([b]).
 */
@Suppress("ClassName")
class i_2(@JvmField val q: Context, val kind: Int) {
    /** A map image of [bitmap], cached by the map under [name]. */
    fun b(bitmap: Bitmap, name: String): ImageData = BitmapDescriptor(bitmap, name)

    companion object {
        fun b(bitmap: Bitmap, name: String): ImageData = BitmapDescriptor(bitmap, name)
    }
}

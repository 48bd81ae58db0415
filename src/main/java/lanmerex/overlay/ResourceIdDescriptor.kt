/*
 * Image descriptor that renders an Android drawable resource into a bitmap each time bitmap is
 * read, keyed by the resource id with a fixed prefix. When getDrawable returns null, bitmap is
 * null.
 */
package lanmerex.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale

data class ResourceIdDescriptor(
    val context: Context,
    val resourceId: Int
) : ImageData("lanmerex-rd-$resourceId") {

    override val bitmap: Bitmap?
        get() {
            val drawable = ContextCompat.getDrawable(context, resourceId)
            return if (drawable != null) {
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight

                // A bitmap drawable is reused as is, or rescaled when its intrinsic size differs
                // from its pixel size. For example, a 96x96 bitmap that reports a 48x48 intrinsic
                // size is scaled to 48x48.
                if (drawable is BitmapDrawable) {
                    if (drawable.bitmap == null) {
                        throw IllegalArgumentException("bitmap is null")
                    }
                    if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                        val newBitmap = drawable.bitmap.scale(width, height)
                        newBitmap
                    } else {
                        drawable.bitmap
                    }
                } else { // create a bitmap with the resource image
                    // setBounds changes the drawable itself, so its old bounds are saved here and
                    // put back after drawing.
                    val oldL = drawable.bounds.left
                    val oldT = drawable.bounds.top
                    val oldR = drawable.bounds.right
                    val oldB = drawable.bounds.bottom
                    // The size comes from the intrinsic width and height. A drawable with no
                    // intrinsic size reports -1, and createBitmap then throws.
                    val bitmap = createBitmap(width, height)
                    drawable.setBounds(0, 0, width, height)
                    val canvas = Canvas(bitmap)
                    drawable.draw(canvas)
                    drawable.setBounds(oldL, oldT, oldR, oldB)
                    bitmap
                }
            } else {
                null
            }
        }

}

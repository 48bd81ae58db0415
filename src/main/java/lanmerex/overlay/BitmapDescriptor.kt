/*
 * Wraps a ready-made bitmap and a name; the ImageData key is the name with a fixed prefix.
 */
package lanmerex.overlay

import android.graphics.Bitmap

data class BitmapDescriptor(
    override val bitmap: Bitmap,
    override val name: String
) : ImageData("lanmerex-bd-$name") {
    public override fun toString(): String = "BitmapDescriptor(bitmap=$bitmap, name=$name)"
}

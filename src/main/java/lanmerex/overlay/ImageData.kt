package lanmerex.overlay

import android.graphics.Bitmap

/**
 * An icon image of the LanmeRex map: [id] names the image in the renderer's image store (markers
 * with the same id share one image), [bitmap] gives its pixels.
 */
abstract class ImageData(val id: String) {
    abstract val bitmap: Bitmap?
    open val name: String get() = id
}

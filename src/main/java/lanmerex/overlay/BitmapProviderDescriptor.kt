package lanmerex.overlay

import android.graphics.Bitmap

/**
 * Image descriptor whose bitmap is produced by [bitmapProvider] on each access.
 */
data class BitmapProviderDescriptor(
    override val name: String,
    val bitmapProvider: (() -> Bitmap)
) : ImageData("lanmerex-bpd-$name") {
    /**
     * Nothing is cached here, so every read calls the provider again and may build a new bitmap.
     */
    override val bitmap: Bitmap
        get() {
            return bitmapProvider.invoke()
        }
    override fun toString(): String {
        return "BitmapProviderDescriptor(name=$name, bitmap=$bitmapProvider)"
    }
}

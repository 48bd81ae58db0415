package zip

import java.nio.charset.Charset
import java.nio.charset.IllegalCharsetNameException

/** Charset helpers for [ZipWriter]. */
object ZipUtils {
    @JvmStatic
    fun defaultCharset(): Charset = Charset.defaultCharset()

    @JvmStatic
    fun isCharsetSupported(name: String?): Boolean =
        try {
            name != null && Charset.isSupported(name)
        } catch (e: IllegalCharsetNameException) {
            false
        }
}

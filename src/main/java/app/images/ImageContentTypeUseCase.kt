package app.images

import javax.inject.Inject

/** The MIME type of image bytes, from their signature. */
class ImageContentTypeUseCase @Inject constructor() {
    operator fun invoke(bytes: ByteArray): String = when {
        bytes.startsWith(0x89, 'P'.code, 'N'.code, 'G'.code) -> "image/png"
        bytes.startsWith(0xFF, 0xD8, 0xFF) -> "image/jpeg"
        bytes.startsWith('R'.code, 'I'.code, 'F'.code, 'F'.code) && bytes.size >= 12 &&
            String(bytes, 8, 4, Charsets.US_ASCII) == "WEBP" -> "image/webp"
        bytes.startsWith('G'.code, 'I'.code, 'F'.code) -> "image/gif"
        else -> "application/octet-stream"
    }

    private fun ByteArray.startsWith(vararg signature: Int): Boolean =
        size >= signature.size && signature.indices.all { this[it] == signature[it].toByte() }
}

/*
 * Stores the timing, TLS flag and headers of an HTTP response, built either from a live OkHttp
 * Response or from the newline-delimited text record that writeTo produces in the same order. The
 * record holds sent millis, received millis, 1 or 0 for TLS, the header count, then one "name:
 * value" line per header.
 */
package app.network

import kotlin.LazyThreadSafetyMode.NONE
import okhttp3.Headers
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
  /**
   * Computed on first access without synchronization, after the constructor has set headers.
   */
  val headersLazy: Any by lazy(NONE) {
    return@lazy headers
  }

  val handshakeLazy: Any by lazy(NONE) {
    isTls
  }

  val sentMillis: Long

  val receivedMillis: Long

  val isTls: Boolean

  val headers: Headers

  constructor(source: BufferedSource) {
    // A line with no newline ending makes readUtf8LineStrict throw, and a non-numeric line makes
    // toLong throw, so a truncated or corrupt record fails here.
    sentMillis = source.readUtf8LineStrict(Long.MAX_VALUE.toLong())!!.toLong()
    receivedMillis = source.readUtf8LineStrict(Long.MAX_VALUE.toLong())!!.toLong()
    val tlsString = source.readUtf8LineStrict(Long.MAX_VALUE.toLong())
    // Any positive number counts as TLS, while writeTo only ever writes 1 or 0.
    isTls = tlsString!!.toInt() > 0
    val headersSize = source.readUtf8LineStrict(Long.MAX_VALUE.toLong())!!.toInt()
    val headersBuilder = Headers.Builder()
    for (i in 0..<headersSize) {
      val str = source.readUtf8LineStrict(Long.MAX_VALUE.toLong())
      // Each line is "name: value"; the name is trimmed, the value is kept as read
      val index = str!!.indexOf(':')
      require(index != -1) { "Unexpected header: $str" }
      headersBuilder.addUnsafeNonAscii(str.substring(0, index).trim(), str.substring(index + 1))
    }
    headers = headersBuilder.build()
  }

  constructor(response: Response) {
    sentMillis = response.sentRequestAtMillis
    receivedMillis = response.receivedResponseAtMillis
    isTls = response.handshake != null
    headers = response.headers
  }

  fun writeTo(sink: BufferedSink) {
    sink.writeDecimalLong(sentMillis)
    sink.writeByte(10)
    sink.writeDecimalLong(receivedMillis)
    sink.writeByte(10)
    val i = if (isTls) {
      1L
    } else {
      0L
    }
    sink.writeDecimalLong(i)
    sink.writeByte(10)
    val headers = headers
    sink.writeDecimalLong(headers.size.toLong())
    sink.writeByte(10)
    val size = headers.size
    for (i in 0..<size) {
      sink.writeUtf8(headers.name(i))
      sink.writeUtf8(": ")
      sink.writeUtf8(headers.value(i))
      sink.writeByte(10)
    }
  }
}

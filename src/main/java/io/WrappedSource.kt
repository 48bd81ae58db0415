package io

import H2.e_2
import ca.k_2

internal class WrappedSource(
  private val bufferedSource: k_2?,
  `type`: SourceType,
) : ImageSource() {
  private var isClosed: Boolean = false

  override val sourceType: SourceType = `type`

  /**
   * Synchronized with close, so a read never returns the source once close has run.
   */
  @get:Synchronized
  override val source: k_2
    get() {
      // Throws after close even though the wrapped source is still referenced.
      if (isClosed) {
        throw IllegalStateException("closed")
      }
      // No fallback source exists when none was given
      return bufferedSource ?: throw NullPointerException()
    }

  @Synchronized
  override fun close() {
    // Marked closed first, so later reads throw even if releasing fails.
    isClosed = true
    if (bufferedSource != null) {
      e_2.a(bufferedSource)
    }
  }
}

/*
 * Immutable track detail for the UI: the shared DetailItem fields plus a timestamp, a duration, a
 * pause duration and a sticky flag.
 */
package app.detail

data class TrackDetailUiData(
  override val id: Long,
  override val title: String,
  override val description: String,
  override val url: String,
  override val symbol: String,
  val timestamp: Long,
  override val color: Int,
  override val groupName: String?,
  val duration: Long,
  val pauseDuration: Long,
  val sticky: Boolean,
) : DetailItem

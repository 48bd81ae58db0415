package overlay

/** An item drawn in a map overlay, with the image drawn for it last kept in [cache] until cleared. */
open class OverlayItem {
    var cache: Any? = null
}

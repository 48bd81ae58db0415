package lanmerex.overlay

/** A renderer option that DelegatingMap hands to its delegate as it is. */
interface MapOption

/** What a renderer draws an [Overlay] from. */
interface OverlayOptions

/** An overlay a renderer drew from [OverlayOptions]. */
interface Overlay

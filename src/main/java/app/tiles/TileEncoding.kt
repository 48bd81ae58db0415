package app.tiles

/**
 * How a tile cut out of a deeper zoom (TileRegionExtractor) is encoded: lossy WebP for base layers, lossless for
 * overlays, whose thin lines and transparency lossy compression would smear.
 */
class TileEncoding(val lossyCompression: Boolean)

package app.map5

/** Gives the current URL template of a tile source. */
typealias TileUrlGetter = () -> String

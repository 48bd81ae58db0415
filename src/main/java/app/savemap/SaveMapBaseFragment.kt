package app.savemap

/** The Hilt-style base of SaveTileLayerFragment. */
typealias SaveMapBaseFragment = app.base.InjectedBaseFragment

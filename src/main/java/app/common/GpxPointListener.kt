package app.common

import app.gpx.GpxItem

/** Collects the places and tracks a parser reads into [items]. */
class GpxPointListener(val items: MutableList<GpxItem>)

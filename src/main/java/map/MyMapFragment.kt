package map

/** The map fragment MainFragment hosts in R.id.map is an [app.map5.BaseMapFragment]. */
typealias MyMapFragment = app.map5.BaseMapFragment

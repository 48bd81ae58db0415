package com.obrotia.maastokartat.main

/** The main screen's map fragment (MainFragment adds it into R.id.map). */
typealias MainMapFragment = MapFragment

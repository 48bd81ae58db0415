package lanmerex.overlay

typealias MapPolylineOptions = LanmeRexPolylineOptions

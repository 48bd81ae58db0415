package lanmerex

typealias MapHandle = lanmerex.overlay.DelegatingMap

package lanmerex.view

typealias MapViewApi = lanmerex.api.MapViewApi

package app.gms

typealias MapViewApi = lanmerex.api.MapViewApi

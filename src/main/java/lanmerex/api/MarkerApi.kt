package lanmerex.api

typealias MarkerApi = app.maps.api.MarkerApi

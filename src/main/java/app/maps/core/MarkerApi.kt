package app.maps.core

typealias MarkerApi = app.maps.api.MarkerApi

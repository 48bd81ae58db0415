package lanmerex.http

typealias Interceptor = app.maps.image.Interceptor

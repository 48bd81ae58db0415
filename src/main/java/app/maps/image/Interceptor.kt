package app.maps.image

import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse

/** Sees each HTTP request the map renderer makes: answers it, rewrites it or lets it through. */
interface Interceptor {
    suspend fun intercept(request: HttpRequest): HttpRequestOrResponse

    fun onResponse(response: HttpResponse): HttpResponse
}

// Stand-in for the Mapbox common HTTP service types (the Mapbox Maps SDK is not served): requests, responses and the interceptor the renderer's tile loads pass through.
package com.mapbox.common

import com.mapbox.bindgen.Expected

class HttpRequest(
    val url: String,
    val headers: HashMap<String, String> = HashMap(),
) {
    fun toBuilder(): Builder = Builder().url(url).headers(headers)

    class Builder {
        private var url = ""
        private var headers = HashMap<String, String>()
        fun url(url: String) = apply { this.url = url }
        fun headers(headers: HashMap<String, String>) = apply { this.headers = HashMap(headers) }
        fun build() = HttpRequest(url, headers)
    }
}

class HttpResponseData(val headers: HashMap<String, String>, val code: Long, val data: ByteArray) {
    constructor(headers: HashMap<String, String>, code: Int, data: ByteArray) : this(headers, code.toLong(), data)
}

enum class HttpRequestErrorType { CONNECTION_ERROR, SSLERROR, REQUEST_CANCELLED, REQUEST_TIMED_OUT, RANGE_ERROR, OTHER_ERROR }

class HttpRequestError(val type: HttpRequestErrorType, val message: String)

class HttpResponse(val requestId: Long, val request: HttpRequest, val result: Expected<HttpRequestError, HttpResponseData>)

class HttpRequestOrResponse private constructor(val request: HttpRequest?, val response: HttpResponse?) {
    constructor(request: HttpRequest) : this(request, null)
    constructor(response: HttpResponse) : this(null, response)

    val isHttpRequest: Boolean get() = request != null
    val isHttpResponse: Boolean get() = response != null

    fun getHttpRequest(): HttpRequest = request!!
    fun getHttpResponse(): HttpResponse = response!!
}

fun interface HttpServiceInterceptorRequestContinuation {
    fun run(requestOrResponse: HttpRequestOrResponse)
}

fun interface HttpServiceInterceptorResponseContinuation {
    fun run(response: HttpResponse)
}

interface HttpServiceInterceptorInterface {
    fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation)
    fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation)
}

object HttpServiceFactory {
    @JvmStatic
    var interceptor: HttpServiceInterceptorInterface? = null
        private set

    @JvmStatic
    var maxRequestsPerHost: Byte = 6
        private set

    @JvmStatic
    fun setHttpServiceInterceptor(interceptor: HttpServiceInterceptorInterface?) {
        this.interceptor = interceptor
    }

    @JvmStatic
    fun setMaxRequestsPerHost(max: Byte) {
        maxRequestsPerHost = max
    }
}

object MapboxOptions {
    private var token: String? = null

    @JvmStatic
    fun getAccessToken(): String? = token

    @JvmStatic
    fun setAccessToken(token: String) {
        this.token = token
    }
}

fun interface Cancelable {
    fun cancel()
}

package http

import java.io.IOException

/** A server answered with an HTTP status other than 2xx; [statusCode] is that status. */
class HttpStatusException(val statusCode: Int, message: String? = null) :
    IOException(message ?: "HTTP status $statusCode")

package app.tracking

/** The server refused the pairing request with an unexpected HTTP status. */
data class HttpError(val statusCode: Int) : PairingRepository.RequestResult.Failure()

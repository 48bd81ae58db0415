package app.tracking

/** The server refused the pairing response with an unexpected HTTP status. */
data class VersionHttpError(val statusCode: Int) : PairingRepository.VersionResult.VersionFailure()

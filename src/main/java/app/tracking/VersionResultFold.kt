package app.tracking

import http.HttpStatusException

/**
 * Runs [onSuccess] with a [Success], or [onFailure] with the failure as a Throwable: an expired or unknown
 * request ([PairingRepository.VersionResult.VersionFailure.Outdated]) gives a message containing "outdated".
 */
inline fun <R> PairingRepository.VersionResult.fold(
    onSuccess: (Success) -> R,
    onFailure: (Throwable) -> R,
): R = when (this) {
    is Success -> onSuccess(this)
    is VersionNetworkError -> onFailure(exception)
    is VersionHttpError -> onFailure(HttpStatusException(statusCode))
    is PairingRepository.VersionResult.VersionFailure -> onFailure(IllegalStateException("Pairing request outdated"))
}

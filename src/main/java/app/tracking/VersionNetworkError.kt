/*
 * Version failure that wraps a non-HTTP exception; its text reads as NetworkError.
 */
package app.tracking

data class VersionNetworkError(val exception: Throwable) : PairingRepository.VersionResult.VersionFailure() {
    override fun toString(): String = "NetworkError(exception=$exception)"
}

/*
 * Failure result that carries an exception thrown while sending a pairing request.
 */
package app.tracking

data class NetworkError(val exception: Throwable) : PairingRepository.RequestResult.Failure()

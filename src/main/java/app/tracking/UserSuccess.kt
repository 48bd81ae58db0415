/*
 * Successful pairing response result, holding the user id the server returned.
 */
package app.tracking

data class Success(val userId: String) : PairingRepository.VersionResult()

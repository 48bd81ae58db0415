/*
 * Injectable holder that supplies the pairing repository.
 */
package app.tracking2

import javax.inject.Inject
import app.tracking.PairingRepository

class PairingDependencies @Inject constructor(
    val pairingManager: PairingRepository
)

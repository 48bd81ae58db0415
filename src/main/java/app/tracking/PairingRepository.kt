/*
 * Runs the pairing handshake between this device's user and remote users through the location
 * sharing HTTP service, and records the outcome in the remote user repository. Building the
 * repository launches a check of pending requests. Each waiting user is polled, answered requests
 * mark the local item as paired, and accepted ones also send a finish message. A request that is
 * gone from the server (410) is sent again. Send methods turn HTTP status codes and other
 * exceptions into sealed result types instead of throwing, and every outgoing message carries the
 * user id from settings.
 */
package app.tracking

import app.logging.Log2
import http.HttpStatusException
import app.remotes.data.RemoteUserRepository
import app.positions.RemoteUser
import app.positions.ItemKind
import app.positions.copy
import com.obrotia.maastokartat.preferences.getOrCreateUserId
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.remotes.pairing.PairingMessage
import sharing.LocationSharingHttpService
import javax.inject.Inject
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PairingRepository @Inject constructor(
    scope: CoroutineScope,
    private val settings: AppPreferences,
    private val locationSharingHttpService: LocationSharingHttpService,
    private val remoteUserRepository: RemoteUserRepository
) {

    /**
     * Only checkPendingPairings sets this, and it starts as false. It stays unchanged when no user
     * is waiting or when reading the waiting users fails.
     */
    private val pairingDoneState = MutableStateFlow(false)
    val pairingDoneFlow: StateFlow<Boolean> = pairingDoneState.asStateFlow()

    private val requestTimes = WeakHashMap<String, Long>()
    private val lastUpdated = MutableStateFlow(0L)

    /**
     * Starts the pending check on the injected scope as soon as the repository is built. The
     * constructor returns before that check completes.
     */
    init {
        scope.launch {
            checkPendingPairings()
        }
    }

    suspend fun checkPendingPairings() {
        // A failure reading the local source is logged and treated as an empty list, so the method
        // then returns early without touching pairingDoneState.
        val waitingForResponse: List<RemoteUser> = runCatching {
            remoteUserRepository.localSource.getRemoteUsersWaitingForResponse()
        }.onFailure {
            Log2.error(it, "Failed to get users waiting for response")
        }.getOrDefault(listOf())
        
        if (waitingForResponse.isEmpty()) {
            return
        }

        // map queries every waiting user before none looks at the results, so no query is skipped.
        // allDone is true only if each query returned false: results [false, false] give true,
        // while [true, false] give false.
        val allDone: Boolean = waitingForResponse.map {
            queryPairingResponse(it)
        }.none { it }

        pairingDoneState.value = allDone
    }

    /**
     * Tells the server that pairing for this user's requestId is complete. Every error is logged
     * and swallowed, so callers cannot tell success from failure.
     */
    suspend fun finishPairing(remoteUser: RemoteUser) {
        val userId = settings.getOrCreateUserId()
        val message = PairingMessage(remoteUser.requestId, userId)
        try {
            locationSharingHttpService.finishPairing(pairingMessage = message)
            Log2.info("Pairing finished message sent successfully")
        } catch (throwable: Throwable) {
            when (throwable) {
                is HttpStatusException -> {
                    // 410 means no finished pairing exists on the server for this request.
                    when (throwable.statusCode) {
                        410 -> Log2.info("No finished pairing found with request id ${message.requestId}")
                        else -> Log2.warn("Failed to send finish pairing message, status code = ${throwable.statusCode}")
                    }
                }
                else -> {
                    Log2.error(throwable, "Failed to send finish pairing message")
                }
            }
        }
    }

    /**
     * Reads the server's minimum version as plain text, parses it to Int and compares. A body of
     * "3" gives true for version 4 and false for version 2. Any failure, including a body that is
     * not a number, is logged and yields true.
     */
    suspend fun isVersionSupported(version: Int): Boolean {
        return try {
            Log2.info("Checking if app version $version is supported by the location sharing server")
            val minVersion = locationSharingHttpService.getServerVersion().string().toInt().also {
                Log2.info("Minimum version supported by server is $it")
            }
            version >= minVersion
        } catch (throwable: Throwable) {
            Log2.error(throwable, "Failed to check if app version is supported by the location sharing server")
            true
        }
    }

    /**
     * Polls the server once for the answer to a user's request. Returns true when the request is
     * unanswered, answered, or missing and resent. Returns false only for other HTTP statuses or
     * other exceptions.
     */
    suspend fun queryPairingResponse(remoteUser: RemoteUser): Boolean {
        Log2.info("Querying pairing response for request id ${remoteUser.requestId}")
        return try {
            // If request is answered, update local database and optionally finish pairing.
            val receivedPairingMessage = locationSharingHttpService.getPairingMessage(remoteUser.requestId)
            if (!receivedPairingMessage.isAnswered) {
                Log2.info("Pairing request not yet answered")
                true
            } else {
                Log2.info("Received pairing response, request was ${if (receivedPairingMessage.isAccepted) "accepted" else "rejected"}")
                // Both accepted and rejected answers store PAIRED and the userId from the received
                // message. Only an acceptance goes on to finishPairing.
                remoteUserRepository.updateItem(remoteUser.itemId) {
                    copy(
                        pairingState = ItemKind.PAIRED,
                        userId = receivedPairingMessage.userId
                    )
                }
                if (receivedPairingMessage.isAccepted) {
                    finishPairing(remoteUser)
                }
                return true
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is HttpStatusException -> {
                    // 410 means the request has been REMOVED from the server, and we can create it again.
                    if (throwable.statusCode == 410) {
                        Log2.info("Pairing request not found, sending request again")
                        // The result of resending is not inspected, so a 409 or any error from it
                        // still leads to returning true.
                        sendPairingRequest(remoteUser.requestId)
                        return true
                    }

                    Log2.warn("Failed to query pairing response, status code = ${throwable.statusCode}")
                    false
                }
                else -> {
                    Log2.error(throwable, "Failed to query pairing response")
                    false
                }
            }
        }
    }

    /**
     * Sends a new request under the caller's requestId with this user's id. Errors become results
     * rather than exceptions: 409 gives AlreadyExists, other statuses give HttpError with the
     * code, and anything else gives NetworkError.
     */
    suspend fun sendPairingRequest(requestId: String): RequestResult {
        val userId = settings.getOrCreateUserId()
        val message = PairingMessage(requestId, userId)
        return try {
            Log2.info("Sending pairing request with id ${message.requestId}")
            locationSharingHttpService.sendPairingRequest(message)
            Log2.info("Pairing request message sent successfully")
            RequestResult.Success
        } catch (throwable: Throwable) {
            when (throwable) {
                is HttpStatusException -> {
                    when (throwable.statusCode) {
                        409 -> {
                            Log2.info("Pairing request already exists")
                            RequestResult.Failure.AlreadyExists
                        }
                        else -> {
                            Log2.warn("Failed to send pairing request, status code = ${throwable.statusCode}")
                            HttpError(throwable.statusCode)
                        }
                    }
                }
                else -> {
                    Log2.error(throwable, "Failed to send pairing request message")
                    NetworkError(throwable)
                }
            }
        }
    }

    /**
     * Answers a received request, accepted or not. On success it returns the userId from the
     * server's reply rather than the local one. A 410 maps to Outdated, other statuses give
     * VersionHttpError, and other exceptions give VersionNetworkError.
     */
    suspend fun sendPairingResponse(requestId: String, accepted: Boolean): VersionResult {
        val userId = settings.getOrCreateUserId()
        val pairingMessage = PairingMessage(requestId, userId, true, accepted)
        return try {
            Log2.info("Sending pairing response, accepted = $accepted, requestId = $requestId")
            val response = locationSharingHttpService.sendPairingResponse(pairingMessage)
            Log2.info("Pairing response sent successfully")
            Success(userId = response.userId)

        } catch (throwable: Throwable) {
            when (throwable) {
                is HttpStatusException -> {
                    when (throwable.statusCode) {
                        410 -> {
                            Log2.info("No pairing request found with request id $requestId")
                            VersionResult.VersionFailure.Outdated
                        }

                        else -> {
                            Log2.warn("Failed to send pairing response, status code = ${throwable.statusCode}")
                            VersionHttpError(throwable.statusCode)
                        }
                    }
                }
                else -> {
                    Log2.error(throwable, "Failed to send pairing response")
                    VersionNetworkError(throwable)
                }
            }
        }
    }

    fun updateLastUpdated() {
        // Takes the newest stored request time; an empty map gives 0.
        lastUpdated.value = requestTimes.values.maxOrNull() ?: 0
    }

    companion object {}

    /**
     * Outcome of sendPairingRequest. NetworkError extends Failure from its own file, so callers
     * match on it as well as on AlreadyExists.
     */
    sealed class RequestResult {
        sealed class Failure : RequestResult() {
            data object AlreadyExists : Failure()
        }

        data object Success : RequestResult()
    }

    /**
     * Outcome of sendPairingResponse. Success and VersionNetworkError are declared at top level in
     * this package and extend this type alongside Outdated.
     */
    sealed class VersionResult {
        sealed class VersionFailure : VersionResult() {
            data object Outdated : VersionFailure()
        }
    }

}

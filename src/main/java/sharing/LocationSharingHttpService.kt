package sharing

import com.obrotia.maastokartat.remotes.UserPosition
import com.obrotia.maastokartat.remotes.pairing.PairingMessage
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The location-sharing server's REST API (the endpoints of the old service/LocationSharingService). */
interface LocationSharingHttpService {
    /** The lowest app version the server supports, as plain text. */
    @GET("supportedVersionsAndroid")
    suspend fun getServerVersion(): ResponseBody

    /** Uploads one's own position; the answer holds the positions of one's paired contacts. */
    @POST("position")
    suspend fun sendPosition(@Body position: UserPosition): List<UserPosition>

    @POST("pairingRequest")
    suspend fun sendPairingRequest(@Body pairingMessage: PairingMessage): ResponseBody

    @POST("pairingResponse")
    suspend fun sendPairingResponse(@Body pairingMessage: PairingMessage): PairingMessage

    @GET("pairingState")
    suspend fun getPairingMessage(@Query("requestId") requestId: String): PairingMessage

    @POST("finishPairing")
    suspend fun finishPairing(@Body pairingMessage: PairingMessage): ResponseBody
}

// Replacement for the location-sharing REST server (not available): keeps pairing requests, responses and pairs, and each user's last position, on a port of this machine.
package localserver.sharing

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Endpoints: `GET supportedVersionsAndroid`, `POST position`, `POST pairingRequest`, `POST pairingResponse`,
 * `GET pairingState?requestId=`, `POST finishPairing`. Bodies use the app's JSON names (RequestId, UserId, ...).
 * [port] 0 takes any free port; [url] is the base URL to hand the app.
 */
class LocationSharingServer(port: Int = 0, private val minimumVersion: Int = 1) {

    private class Pairing(val requestId: String, val requesterId: String) {
        var responderId: String = ""
        var answered = false
        var accepted = false
    }

    private class Position(val json: JsonObject, val receivedAt: Long, val peerIds: Set<String>)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val pairings = HashMap<String, Pairing>()
    private val pairs = HashMap<String, MutableSet<String>>()
    private val positions = HashMap<String, Position>()

    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                send(exchange, 400, e.toString())
            }
        }
    }

    fun start(): LocationSharingServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The users [userId] is paired with. */
    fun pairedWith(userId: String): Set<String> = synchronized(this) { pairs[userId]?.toSet() ?: emptySet() }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = if (exchange.requestMethod == "POST") {
            JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        } else null
        when ("${exchange.requestMethod} $path") {
            "GET supportedVersionsAndroid" -> send(exchange, 200, minimumVersion.toString())
            "POST pairingRequest" -> {
                val requestId = body!!.get("RequestId").asString
                if (pairings.containsKey(requestId)) return send(exchange, 409, "")
                pairings[requestId] = Pairing(requestId, body.get("UserId").asString)
                send(exchange, 200, "")
            }
            "POST pairingResponse" -> {
                val pairing = pairings[body!!.get("RequestId").asString] ?: return send(exchange, 410, "")
                pairing.responderId = body.get("UserId").asString
                pairing.answered = true
                pairing.accepted = body.get("Accepted")?.asBoolean ?: false
                if (!pairing.accepted) pairings.remove(pairing.requestId)
                // the responder learns the requester's id
                send(exchange, 200, message(pairing, pairing.requesterId).toString())
            }
            "GET pairingState" -> {
                val requestId = query(exchange)["requestId"] ?: return send(exchange, 400, "")
                val pairing = pairings[requestId] ?: return send(exchange, 410, "")
                // the requester learns the responder's id
                send(exchange, 200, message(pairing, pairing.responderId).toString())
            }
            "POST finishPairing" -> {
                val pairing = pairings[body!!.get("RequestId").asString]
                if (pairing == null || !pairing.accepted || pairing.requesterId != body.get("UserId").asString) {
                    return send(exchange, 410, "")
                }
                pairs.getOrPut(pairing.requesterId) { HashSet() }.add(pairing.responderId)
                pairs.getOrPut(pairing.responderId) { HashSet() }.add(pairing.requesterId)
                pairings.remove(pairing.requestId)
                send(exchange, 200, "")
            }
            "POST position" -> {
                val userId = body!!.get("UserId").asString
                val peerIds = body.getAsJsonArray("EnabledPeerIds")?.map { it.asString }?.toSet() ?: emptySet()
                val now = System.currentTimeMillis()
                if (body.get("TimeTicks")?.asLong ?: 0L > 0L) positions[userId] = Position(body, now, peerIds)
                val answer = JsonArray()
                for (peerId in pairs[userId].orEmpty()) {
                    val position = positions[peerId] ?: continue
                    // a contact's position goes only to a paired user that contact shares with, and who asks for it
                    if (peerId !in peerIds || userId !in position.peerIds) continue
                    answer.add(position.json.deepCopy().apply {
                        addProperty("AgeMs", now - position.receivedAt)
                        remove("EnabledPeerIds")
                    })
                }
                send(exchange, 200, answer.toString())
            }
            else -> send(exchange, 404, "")
        }
    }

    private fun message(pairing: Pairing, userId: String) = JsonObject().apply {
        addProperty("RequestId", pairing.requestId)
        addProperty("UserId", userId)
        addProperty("Answered", pairing.answered)
        addProperty("Accepted", pairing.accepted)
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun send(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (text.startsWith("{") || text.startsWith("[")) "application/json" else "text/plain")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    companion object {
        /** Runs the server until the process ends: `[port [minimumVersion]]`; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = LocationSharingServer(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 1).start()
            println(server.url)
        }
    }
}

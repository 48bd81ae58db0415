// Replacement for the place-name search server (not in the tree, can't be reached): answers POST /search from a small gazetteer file, on a port of this machine.
package placenames

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Serves `POST <base>/search` with a JSON body `{"name": "Tam%", "municipality": "Tamp%"}` (SQL LIKE patterns:
 * `%` any text, `_` one character, case ignored; no municipality matches any) and answers the matching rows
 * of [gazetteer] (`Name;Type;Municipality;Area;Latitude;Longitude`, `#` comments) as a JSON array of
 * `{"Name", "Type", "Municipality", "Area", "Latitude", "Longitude"}`. Port 0 = any free port.
 */
class PlaceNameServer(gazetteer: File = defaultGazetteer(), port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val places: List<Map<String, Any>> = gazetteer.readLines(Charsets.UTF_8)
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { line ->
            val f = line.split(';')
            mapOf("Name" to f[0], "Type" to f[1], "Municipality" to f[2], "Area" to f[3], "Latitude" to f[4].toDouble(), "Longitude" to f[5].toDouble())
        }

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val port: Int get() = server.address.port

    /** The base URL the app's place-name client takes (its `place_names_server_url` setting). */
    val baseUrl: String get() = "http://localhost:$port/"

    fun start(): PlaceNameServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The searches asked so far. */
    @Volatile var searches = 0

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST" || !exchange.requestURI.path.endsWith("/search")) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        searches++
        val query = Gson().fromJson(exchange.requestBody.reader(Charsets.UTF_8), JsonObject::class.java)
        val name = query?.get("name")?.takeUnless { it.isJsonNull }?.asString
        if (name.isNullOrEmpty()) {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        val municipality = query.get("municipality")?.takeUnless { it.isJsonNull }?.asString
        val matches = places.filter { like(it["Name"] as String, name) && (municipality == null || like(it["Municipality"] as String, municipality)) }
        val body = Gson().toJson(matches).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun like(value: String, pattern: String): Boolean {
        val regex = pattern.split('%').joinToString(".*") { part -> part.split('_').joinToString(".") { Regex.escape(it) } }
        return Regex(regex, RegexOption.IGNORE_CASE).matches(value)
    }

    companion object {
        /** `stubs/placenames/gazetteer.csv`, from the project root or from a module directory. */
        fun defaultGazetteer(): File =
            listOf("stubs/placenames/gazetteer.csv", "../stubs/placenames/gazetteer.csv").map(::File).firstOrNull { it.isFile }
                ?: error("stubs/placenames/gazetteer.csv not found from ${File("").absolutePath}")

        /** Runs the server: `PlaceNameServer [port] [gazetteer file]`; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = PlaceNameServer(args.getOrNull(1)?.let(::File) ?: defaultGazetteer(), args.getOrNull(0)?.toInt() ?: 0).start()
            println(server.baseUrl)
        }
    }
}

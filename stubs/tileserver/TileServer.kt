// Replacement for the tile hosts (Belectro, WMS, URL-template and orthophoto servers), which can't be reached here: answers .../{z}/{x}/{y}[.ext] with a PNG drawn for that tile, on a port of this machine.
package tileserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Serves tiles at `http://localhost:<port>/<any path>/{z}/{x}/{y}[.ext]` (port 0 = any free port).
 * A tile outside the zoom's tile range, or a path without three numbers at its end, answers 404.
 */
class TileServer(port: Int = 0, private val tileSize: Int = 256) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val requestCount = AtomicInteger()

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val port: Int get() = server.address.port

    /** The URL template of a layer served here, e.g. `http://localhost:1234/topo/{z}/{x}/{y}.png`. */
    fun urlTemplate(layer: String): String = "http://localhost:$port/$layer/{z}/{x}/{y}.png"

    fun start(): TileServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        requestCount.incrementAndGet()
        val segments = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        val numbers = segments.takeLast(3).mapIndexed { i, s -> (if (i == 2) s.substringBefore('.') else s).toIntOrNull() }
        val (z, x, y) = if (numbers.size == 3 && numbers.all { it != null }) numbers.map { it!! } else listOf(-1, -1, -1)
        if (z !in 0..30 || x !in 0 until (1 shl z) || y !in 0 until (1 shl z)) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val png = tilePng(z, x, y, tileSize)
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.write(png)
    }

    companion object {
        /** A PNG of the tile: its colour comes from z/x/y, with a border on its edges. */
        fun tilePng(z: Int, x: Int, y: Int, size: Int): ByteArray {
            val red = (x * 37 + z * 11) and 0xFF
            val green = (y * 53 + z * 7) and 0xFF
            val blue = (z * 29) and 0xFF
            val raw = ByteArrayOutputStream()
            for (row in 0 until size) {
                raw.write(0)
                for (column in 0 until size) {
                    val edge = row == 0 || column == 0 || row == size - 1 || column == size - 1
                    raw.write(if (edge) 0 else red)
                    raw.write(if (edge) 0 else green)
                    raw.write(if (edge) 0 else blue)
                }
            }
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            val header = ByteArrayOutputStream().also {
                DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
            }
            chunk(out, "IHDR", header.toByteArray())
            chunk(out, "IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> raw.writeTo(d) } }.toByteArray())
            chunk(out, "IEND", ByteArray(0))
            return out.toByteArray()
        }

        private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
            val data2 = DataOutputStream(out)
            data2.writeInt(data.size)
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            data2.write(typeBytes)
            data2.write(data)
            data2.writeInt(CRC32().apply { update(typeBytes); update(data) }.value.toInt())
        }

        /** Starts a server on the port given as the first argument (default: any free port) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = TileServer(args.firstOrNull()?.toInt() ?: 0).start()
            println("Tile server: ${server.urlTemplate("<layer>")}")
        }
    }
}

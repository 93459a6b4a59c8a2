// Replacement for the GeoIP lookup service (which can't be had here): a small HTTP server on this machine
// that answers GET /json/ (for the caller's own address) and GET /json/<address> from the address blocks
// it keeps, in the lookup's JSON form. Start it with GeoIpServer.start(); the app's setting geoip_base_url
// points at it.
package geoip

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

object GeoIpServer {
    /** Where the addresses of one block are. */
    class Block(
        val network: String, val prefixLength: Int, val countryCode: String, val countryName: String,
        val regionCode: String, val regionName: String, val city: String, val zipCode: Int?, val timeZone: String,
        val latitude: Double, val longitude: Double
    ) {
        fun contains(address: InetAddress): Boolean {
            val block = InetAddress.getByName(network).address
            val bytes = address.address
            if (block.size != bytes.size) return false
            for (bit in 0 until prefixLength) {
                val mask = 0x80 shr (bit % 8)
                if (block[bit / 8].toInt() and mask != bytes[bit / 8].toInt() and mask) return false
            }
            return true
        }
    }

    val blocks = mutableListOf(
        Block("127.0.0.0", 8, "US", "United States", "NY", "New York", "New York", 10001, "America/New_York", 40.7506, -73.9971),
        Block("192.0.2.0", 24, "DE", "Germany", "BE", "Berlin", "Berlin", 10115, "Europe/Berlin", 52.5323, 13.3846),
        Block("198.51.100.0", 24, "GB", "United Kingdom", "ENG", "England", "London", null, "Europe/London", 51.5072, -0.1276)
    )

    private var server: HttpServer? = null

    /** Looks up [address] in the blocks; an address in none of them has only its ip. */
    fun lookup(address: InetAddress): JSONObject {
        val block = blocks.firstOrNull { it.contains(address) }
        return JSONObject().put("ip", address.hostAddress).put("metro_code", 0).apply {
            block ?: return@apply
            put("country_code", block.countryCode).put("country_name", block.countryName)
            put("region_code", block.regionCode).put("region_name", block.regionName).put("city", block.city)
            put("zip_code", block.zipCode).put("time_zone", block.timeZone)
            put("latitude", block.latitude).put("longitude", block.longitude)
        }
    }

    @Synchronized
    fun start(port: Int = 8089) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/json/") { exchange ->
                val asked = exchange.requestURI.path.removePrefix("/json/").trim('/')
                val address = if (asked.isEmpty()) exchange.remoteAddress.address else asked.takeIf { it.matches(Regex("[0-9a-fA-F.:]+")) }?.let { runCatching { InetAddress.getByName(it) }.getOrNull() }
                val (status, body) = if (address == null) 404 to "{}" else 200 to lookup(address).toString()
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }
}

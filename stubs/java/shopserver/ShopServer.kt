// Stand-in for the shop backend (no real one can be had): a small HTTP/JSON server on the port of the
// app's base_url setting, answering the app's Retrofit calls (network/ApiService) from seed.json.
package shopserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A refused call: answered with [code] and {"message": ...}. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One request as the handlers see it. */
class Request(
    val method: String,
    val path: String,
    val groups: List<String>,
    private val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray
) {
    fun q(name: String): String = query[name]?.firstOrNull() ?: ""
    fun qi(name: String): Int = q(name).ifEmpty { "0" }.toIntOrNull() ?: throw ApiError(400, "Bad value for $name.")
    fun qList(name: String): List<Int> = query[name].orEmpty().mapNotNull { it.toIntOrNull() }
    fun pi(index: Int): Int = groups[index].toInt()
    fun json(): JsonObject = try {
        JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        throw ApiError(400, "Bad request body.")
    }
    fun jsonArray(): JsonArray = try {
        JsonParser().parse(String(body, Charsets.UTF_8)).asJsonArray
    } catch (e: Exception) {
        throw ApiError(400, "Bad request body.")
    }
}

/** What a handler answers: JSON, or raw bytes of a content type. */
class Reply(val code: Int, val contentType: String, val bytes: ByteArray)

object ShopServer {
    /** The default of the app's base_url setting (http://localhost:8641/). */
    const val PORT = 8641
    const val BASE = "http://localhost:$PORT/"

    private const val RELOAD_KEY = "shopserver.reload"
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private var shop: Shop? = null
    private val lock = Object()

    /**
     * Starts the server (the first call in this JVM binds the port; later calls, also from another
     * Robolectric class loader, reuse it) and (re)loads the seed, so every test starts from the same data.
     */
    @JvmStatic
    fun start() {
        synchronized(System.getProperties()) {
            val reload = System.getProperties()[RELOAD_KEY] as? Runnable
            if (reload != null) {
                reload.run()
                return
            }
            reload()
            val server = HttpServer.create(InetSocketAddress(PORT), 0)
            server.createContext("/") { exchange -> handle(exchange) }
            server.start()
            System.getProperties()[RELOAD_KEY] = Runnable { reload() }
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("Shop server on $BASE")
        Thread.currentThread().join()
    }

    private fun reload() {
        val seed = ShopServer::class.java.getResourceAsStream("/shopserver/seed.json")!!.use {
            gson.fromJson(InputStreamReader(it, Charsets.UTF_8), Seed::class.java)
        }
        synchronized(lock) { shop = Shop(seed) }
    }

    private val placeholder: ByteArray by lazy {
        ShopServer::class.java.getResourceAsStream("/shopserver/placeholder.png")!!.use { it.readBytes() }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val path = uri.rawPath
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val body = exchange.requestBody.readBytes()
            when {
                // Every GET under /images/ gets the same placeholder PNG, whatever file the path
                // names, and never touches the shop data or its lock. A real image host would
                // answer each path with its own picture.
                exchange.requestMethod == "GET" && path.startsWith("/images/") -> Reply(200, "image/png", placeholder)
                else -> synchronized(lock) {
                    shop!!.route(exchange.requestMethod, path, parseQuery(uri.rawQuery), headers, body)
                }
            }
        } catch (e: ApiError) {
            json(e.code, JsonObject().apply { addProperty("message", e.message) })
        } catch (e: Exception) {
            e.printStackTrace()
            json(500, JsonObject().apply { addProperty("message", "Server error: ${e.message}") })
        }
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        exchange.responseBody.use { it.write(reply.bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.map {
            val parts = it.split("=", limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }.groupBy({ it.first }, { it.second })
    }

    fun json(code: Int, body: Any?): Reply {
        val text = if (body is JsonElement) gson.toJson(body) else gson.toJson(body)
        return Reply(code, "application/json; charset=utf-8", text.toByteArray(Charsets.UTF_8))
    }
}

// Stand-in for the library's back end (a server that can't be had here), used by the
// tests and the example. It listens on loopback only, on a free port.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStandIn(dataFile: File) {
    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)
    private val data: Map<*, *> = json.fromJson(dataFile.readText()) as? Map<*, *>
        ?: error("data file is not a JSON object: $dataFile")
    private val configs: Map<*, *> = data["configs"] as? Map<*, *> ?: emptyMap<String, Any>()

    private val requestLog = Collections.synchronizedList(mutableListOf<String>())
    private val userIdMap = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    /** Method + path of each request received, in order. */
    val requests: List<String> get() = synchronized(requestLog) { requestLog.toList() }

    /** Device key → user id given out. */
    val userIds: Map<String, String> get() = HashMap(userIdMap)

    /** Starts the server; returns its base URL, e.g. "http://127.0.0.1:12345/". */
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { ex -> handle(ex) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val method = ex.requestMethod
            val path = ex.requestURI.path
            val line = "$method $path"
            requestLog.add(line)
            println("[backend] $line")
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val (status, reply) = when {
                method == "GET" && path.startsWith(CONFIG_PATH) -> sdkConfig(path.removePrefix(CONFIG_PATH))
                method == "POST" && path == USER_INFO_PATH -> userInfo(body)
                else -> 404 to emptyMap<String, Any>()
            }
            send(ex, status, json.toJson(reply))
        } catch (e: Exception) {
            send(ex, 500, json.toJson(mapOf("error" to e.toString())))
        } finally {
            ex.close()
        }
    }

    private fun sdkConfig(appId: String): Pair<Int, Any> {
        val config = configs[appId]
        return if (appId.isNotEmpty() && !appId.contains('/') && config != null) 200 to config
        else 404 to emptyMap<String, Any>()
    }

    // Headers user-id (may be absent), platform, sdk-version-name, sdk-version-code are accepted
    // but not needed to hand out the id: the device is identified from deviceInfo.
    private fun userInfo(body: String): Pair<Int, Any> {
        val parsed = try { json.fromJson(body) } catch (e: Exception) { null }
        val deviceInfo = (parsed as? Map<*, *>)?.get("deviceInfo") as? Map<*, *>
            ?: return 400 to mapOf("error" to "expected {\"deviceInfo\": {...}}")
        val key = (deviceInfo["androidId"] as? String)?.takeIf { it.isNotEmpty() }
            ?: (deviceInfo["advertisingId"] as? String)?.takeIf { it.isNotEmpty() }
            ?: json.toJson(deviceInfo)
        val id = userIdMap.computeIfAbsent(key) { "user-" + UUID.randomUUID() }
        return 200 to mapOf("userId" to id)
    }

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val CONFIG_PATH = "/api/v1/sdk-config/"
        const val USER_INFO_PATH = "/api/v1/user/info"
    }
}

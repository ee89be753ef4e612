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
    private val data: Map<*, *> = wholeNumbers(json.fromJson(dataFile.readText())) as? Map<*, *>
        ?: error("data file is not a JSON object: $dataFile")
    private val configs: Map<*, *> = data["configs"] as? Map<*, *> ?: emptyMap<String, Any>()
    // App key → list of enabled ad network entries.
    private val adNetworks: Map<*, *> = data["adNetworks"] as? Map<*, *> ?: emptyMap<String, Any>()
    // App key → (mediation zone id → waterfall object).
    private val zones: Map<*, *> = data["zones"] as? Map<*, *> ?: emptyMap<String, Any>()

    private val requestLog = Collections.synchronizedList(mutableListOf<String>())
    private val userIdMap = ConcurrentHashMap<String, String>()
    private val reportLog = Collections.synchronizedList(mutableListOf<Map<String, Any?>>())
    private var server: HttpServer? = null

    /** Method + path of each request received, in order. */
    val requests: List<String> get() = synchronized(requestLog) { requestLog.toList() }

    /** Device key → user id given out. */
    val userIds: Map<String, String> get() = HashMap(userIdMap)

    /** Reports received on the report call, in order, each as parsed JSON. */
    val reports: List<Map<String, Any?>> get() = synchronized(reportLog) { reportLog.toList() }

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
                method == "GET" && path.startsWith(AD_NETWORKS_PATH) ->
                    found(adNetworks[idIn(path, AD_NETWORKS_PATH)]?.let { mapOf("adNets" to it) })
                method == "POST" && path.startsWith(ZONE_WATERFALL_PATH) ->
                    found(zoneWaterfall(idIn(path, ZONE_WATERFALL_PATH)))
                method == "POST" && path.startsWith(DEFAULT_WATERFALL_PATH) ->
                    found(zones[idIn(path, DEFAULT_WATERFALL_PATH)])
                method == "POST" && path.startsWith(REPORT_PATH) -> report(idIn(path, REPORT_PATH), body)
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

    // Path id after prefix, or "" when it is empty or has more segments (so no data matches it).
    private fun idIn(path: String, prefix: String): String =
        path.removePrefix(prefix).takeIf { !it.contains('/') } ?: ""

    private fun found(value: Any?): Pair<Int, Any> =
        if (value != null) 200 to value else 404 to emptyMap<String, Any>()

    private fun zoneWaterfall(zoneId: String): Any? =
        zones.values.firstNotNullOfOrNull { (it as? Map<*, *>)?.get(zoneId) }

    private fun report(appId: String, body: String): Pair<Int, Any> {
        if (appId !in configs && appId !in adNetworks && appId !in zones) return 404 to emptyMap<String, Any>()
        val parsed = try { wholeNumbers(json.fromJson(body)) } catch (e: Exception) { null }
        val list = (parsed as? List<*>)?.takeIf { l -> l.all { it is Map<*, *> } }
            ?: return 400 to mapOf("error" to "expected a JSON array of report objects")
        for (r in list) {
            @Suppress("UNCHECKED_CAST")
            val report = r as Map<String, Any?>
            reportLog.add(report)
            val state = if (report["type"] == "IMPRESSION") " state=${report["state"]}" else ""
            val result = if ("result" in report) " result=${report["result"]}" else ""
            println("[backend] report ${report["type"]}$state zone=${report["zoneId"]}$result")
        }
        return 200 to emptyMap<String, Any>()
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
        const val AD_NETWORKS_PATH = "/api/v1/ad-network-app/enabled/"
        const val ZONE_WATERFALL_PATH = "/api/v1/waterfall/zone/"
        const val DEFAULT_WATERFALL_PATH = "/api/v1/waterfall/default/"
        const val REPORT_PATH = "/api/v1/report/"

        // Moshi reads every JSON number as Double; whole ones go back to Long so that
        // e.g. "timeout": 10000 is served as 10000, not 10000.0.
        fun wholeNumbers(v: Any?): Any? = when (v) {
            is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 9.0e15) v.toLong() else v
            is Map<*, *> -> v.mapValues { wholeNumbers(it.value) }
            is List<*> -> v.map { wholeNumbers(it) }
            else -> v
        }
    }
}

/*
 * Routes outgoing connections through HTTP proxies taken from the config when the target host
 * matches a host list, and otherwise falls back to an optional default selector or a direct
 * connection. The proxy entries and the host list are read when the selector is built, and the
 * public vars can be reloaded later through the load functions. Connection failures are logged in
 * one-second aggregates and counted per proxy list. Hosts that bypass the proxy and do not end in
 * ".ir" are logged and collected, and both shared collections are updated under their own locks.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.proxy.ProxyData
import ir.tapsell.utils.common.millis
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Proxy selector for ad network requests.
 *
 * @property noProxyList list of none proxy.
 * @property proxyData list of proxy data.
 * @property proxies list of all available proxy.
 * @property proxiedHosts list of hosts that should proxy.
 * @property unproxiedHosts list of unproxied hosts.
 * @property failureCounts number of failures per proxy list.
 */
class MediatorProxySelector(
        val config: TapsellConfig,
): ProxySelector() {

    /**
     * Direct-connection result, returned when no default selector is set.
     */
    private val noProxyList = listOf(Proxy.NO_PROXY)
    /**
     * Built from its own read of the proxy config, separate from proxyData, so the two can diverge
     * if either is reassigned.
     */
    var proxies = loadProxies()
    var proxyData = loadProxyData()
    var proxiedHosts = loadProxiedHosts()
    // Keep count of different proxies that fail and number of their failures
    val failureCounts = mutableMapOf<List<ProxyData>, Int>()
    // Hosts that were requested but not proxied
    val unproxiedHosts = mutableSetOf<String>()

    // Support default proxy selector
    var defaultProxySelector: ProxySelector? = null

    /**
     * A config value under proxiedHosts replaces this built-in list, and select matches each entry
     * together with all of its subdomains.
     */
    fun loadProxiedHosts(): List<String> =
            config.getStringList(
                    key = "proxiedHosts",
                    default = listOf(
                            // Applovin
                            "applvn.com",

                            "chartboost.com",
                            "applovin.com",
                            "adcolony.com",

                            "googleads.g.doubleclick.net",
                            "adtilt.com",

                            // Unity
                            "unityads.com",
                            "unity3d.com",
                            "unity3dusercontent.com",

                            "googleadservices.com",
                            "googlevideo.com",
                            "googleusercontent.com",
                            "googlesyndication.com",
                            "ip-api.com",
                            "api.ipify.org",

                            // Wortise
                            "wortise.com",

                            "mobvista.com",
                            "rayjump.com",
                            "mintegral.com",
                            "admarvel.com",
                            "survata.com",
                            "adsafeprotected.com",
                            "extremereach.io",
                            "imrworldwide.com",

                            "doubleclick.net",
                            "qbk1.com",
                            "tapad.com",
                            "a47b.com",
                            "play.google.com",
                            "outbrainimg.com",
                            "zemanta.com",
                            "jampp.com",
                            "2mdn.net",
                            "innovid.com",

                            "rayjump.com",
                            "pubnative.net",
                            "facebook.com"
                    )
            )

    fun loadProxies(): List<Proxy> =
            loadProxyData().map {
                // Every configured entry becomes an HTTP proxy at its host and port, in config
                // order.
                Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port))
            }

    private fun loadProxyData(): List<ProxyData> =
            getProxyList(config)

    /**
     * Failures are counted against the whole current proxyData list, so a reassigned list starts
     * its own count at 1.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, exception: IOException?) {
        // Failures that fall within a 1000 ms window are merged into one log entry that lists the
        // current proxy data and every failed host.
        Tlog.warn
                .message("Failure in proxy connection.")
                .withTag("Mediator", "Proxy")
                .withData("Url", uri?.host)
                .doNotReportToSentry()
                // Aggregate failures
                .aggregate("proxy_failure", millis(1000)) {
                    message("Failure in proxy connection.")
                    withData("Proxy", proxyData)
                    withData("Urls", logs.mapNotNull { it.logData["Url"] })
                }
                .log()

        // Increase number of these failures
        synchronized(failureCounts) { failureCounts[proxyData] = failureCounts[proxyData]?.plus(1) ?: 1 }
    }

    override fun select(address: URI?): List<Proxy> {

        if (address == null) {
            // A null URI is rejected instead of being routed directly.
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }

        // If is proxied source or host.
        if (config.getBoolean(key = "proxyEnabled", default = true)) {
            val host = address.host
            // A host matches when it equals an entry or ends in a dot plus that entry, so
            // ads.example.com matches example.com while badexample.com does not.
            if (proxiedHosts.any { host == it || host.endsWith(".$it") }) {
                // Returns all configured proxies, which the caller tries in list order.
                return proxies
            }
        }

        // Log that host was not proxied.
        val host = address.host
        // Hosts under .ir are left out of the log and the unproxied set, but they still use the
        // fallback below.
        if (!host.endsWith(".ir")) {
            Tlog.warn
                    .message("Uri received but not proxied.")
                    .withTag("Mediator", "Proxy")
                    .withData("Host", address.host)
                    .doNotReportToSentry()
                    .log()

            synchronized(unproxiedHosts) { unproxiedHosts.add(host) }
        }

        // Disabled proxying and unmatched hosts both end here: the default selector decides if one
        // is set, and otherwise the connection is direct.
        return defaultProxySelector?.select(address) ?: noProxyList
    }

    companion object {
        /**
         * Reads the stream to its end and joins the lines with no separator, so line breaks are
         * lost, and an IOException stops reading and returns the text read so far.
         */
        fun readResponse(stream: InputStream): String {
            val response = StringBuffer()
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(InputStreamReader(stream))
                var inputLine = reader.readLine()
                while (inputLine != null) {
                    response.append(inputLine)
                    inputLine = reader.readLine()
                }
            } catch (ignore: IOException) {
            } finally {
                // Closing the reader also closes the given stream, and failures while closing are
                // ignored.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (ignore: IOException) {
                    }
                }
            }
            return response.toString()
        }
    }
}

/*
 * Reads the proxy list from config and falls back to a single default entry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun getProxyList(config: TapsellConfig): List<ProxyData> {
    return config.getObjectList("proxyList", ProxyData::class.java, listOf(ProxyData("proxy.example", 43129)))
}

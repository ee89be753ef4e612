package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun TapsellConfig.getProxyList(): List<ProxyData> {
    // When no proxyList is configured, a single built-in entry is used instead.
    return getObjectList("proxyList", ProxyData::class.java, listOf(ProxyData("proxy.example", 43129)))
}

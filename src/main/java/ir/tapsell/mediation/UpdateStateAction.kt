/*
 * Rebuilds the selector's proxy data from its config, then reloads its proxies and proxied hosts.
 */
package ir.tapsell.mediation

class UpdateStateAction(private val proxyManager: MediatorProxySelector) : () -> Unit {

    override fun invoke() {
        proxyManager.proxyData = getProxyList(proxyManager.config)
        proxyManager.proxies = proxyManager.loadProxies()
        proxyManager.proxiedHosts = proxyManager.loadProxiedHosts()
    }
}

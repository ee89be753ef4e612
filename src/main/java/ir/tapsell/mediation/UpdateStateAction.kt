package ir.tapsell.mediation

class UpdateStateAction(private val state: MediatorProxySelector) : () -> Unit {

    /**
     * Order matters: proxies and proxied hosts are loaded after the proxy data they derive from.
     */
    override fun invoke() {
        state.proxyData = getProxyList(state.config)
        state.proxies = state.loadProxies()
        state.proxiedHosts = state.loadProxiedHosts()
    }
}

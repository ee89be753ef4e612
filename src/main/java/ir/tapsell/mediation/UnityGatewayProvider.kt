package ir.tapsell.mediation

import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one Unity gateway on first use.
 */
internal object UnityGatewayProvider : Provider<UnityGateway> {
    var gateway: UnityGateway? = null

    override fun get(): UnityGateway {
        if (gateway == null) {
            gateway = UnityGateway()
        }
        return gateway!!
    }
}

package ir.tapsell.mediation

import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.utils.common.di.Provider

/**
 * Holds the Unity gateway in a static field.
 */
class UnityGatewayProvider : Provider<UnityGateway> {
    companion object {
        var gateway: UnityGateway? = null
    }
}

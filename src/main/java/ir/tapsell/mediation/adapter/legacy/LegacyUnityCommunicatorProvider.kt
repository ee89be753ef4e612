/*
 * Lazily builds one communicator from the mediator's Unity gateway and the core Moshi instance,
 * both read from LegacyDependencies.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object LegacyUnityCommunicatorProvider : Provider<LegacyUnityCommunicator> {
    /**
     * Public and mutable: assigning null makes the next get build a new communicator.
     */
    var instance: LegacyUnityCommunicator? = null

    override fun get(): LegacyUnityCommunicator {
        if (instance == null) {
            instance = LegacyUnityCommunicator(
                    unityGateway = LegacyDependencies.mediatorComponent.unityGateway(),
                    moshi = LegacyDependencies.coreComponent.tapsellMoshi()
            )
        }
        return instance!!
    }
}

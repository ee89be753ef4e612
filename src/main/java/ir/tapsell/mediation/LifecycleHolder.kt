package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * The one Mediator lifecycle; MediatorAdNetworksProvider may set it first.
 */
internal object LifecycleHolder : Provider<MediatorLifecycle> {
    /**
     * Public so MediatorAdNetworksProvider can set it; get() then reuses that object.
     */
    var instance: MediatorLifecycle? = null

    override fun get(): MediatorLifecycle {
        if (instance == null) {
            instance = MediatorLifecycle()
        }
        return instance!!
    }
}

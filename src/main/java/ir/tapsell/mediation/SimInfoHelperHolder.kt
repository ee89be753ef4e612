package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one operator name provider on first use.
 */
internal object SimInfoHelperHolder : Provider<OperatorNameProvider> {
    var instance: OperatorNameProvider? = null

    /**
     * Needs the core component's context by the first call; later calls return the same helper.
     */
    override fun get(): OperatorNameProvider {
        if (instance == null) {
            instance = OperatorNameProvider(ComponentHolder.coreComponent.context())
        }
        return instance!!
    }
}

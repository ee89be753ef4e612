package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class MediatorComponentProvider : Provider<NetworkInfoProvider> {
    companion object {
        /**
         * Must be assigned before it is read, or a lateinit access exception is thrown.
         */
        lateinit var instance: NetworkInfoProvider
    }
}

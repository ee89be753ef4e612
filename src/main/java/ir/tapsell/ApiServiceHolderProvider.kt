package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class ApiServiceHolderProvider : Provider<ApiServiceHolder> {
    companion object {
        /**
         * Must be set before first read, otherwise access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ApiServiceHolder
    }
}

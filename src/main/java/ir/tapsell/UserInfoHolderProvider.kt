/*
 * Creates the UserInfoHolder from storage on the first get() and returns that instance afterwards.
 * Because instance is public, a value set beforehand is returned as is.
 */
package ir.tapsell

import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.di.Provider

internal object UserInfoHolderProvider : Provider<UserInfoHolder> {

    lateinit var instance: UserInfoHolder

    override fun get(): UserInfoHolder {
        if (!::instance.isInitialized) {
            instance = UserInfoHolder(
                tapsellStorage = TapsellStorageProvider.get()
            )
        }
        return instance
    }
}

package ir.tapsell.user

import ir.tapsell.internal.TapsellStorage

/**
 * The user id that the back end gave this device, kept in storage; null until one is given.
 */
class UserInfoHolder(tapsellStorage: TapsellStorage) {

    private val userInfo = tapsellStorage.createStoredMap("user_info", String::class.java)

    /**
     * Read from storage on each access, so it shows the last id passed to updateUserId.
     */
    val userId: String?
        get() = userInfo[USER_ID]

    /**
     * Overwrites any id stored before.
     */
    fun updateUserId(userId: String) {
        userInfo[USER_ID] = userId
    }

    private companion object {
        const val USER_ID = "user_id"
    }
}

/*
 * No-argument callback that reapplies the user-id update schedule on the manager.
 */
package ir.tapsell

internal class UserIdScheduleAction(
    private val userIdManager: UserIdManager
) : Function0<Unit> {

    override fun invoke() {
        userIdManager.scheduleUserIdUpdate()
    }
}

/*
 * Success callback for the user-id request: it stores a returned id, signals the lifecycle, then
 * marks the task successful.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskResult
import ir.tapsell.network.model.UserIdResponse

internal class UserIdResponseHandler(
    private val userIdManager: UserIdManager,
    private val result: TaskResult
) : Function1<UserIdResponse, Unit> {

    override fun invoke(response: UserIdResponse) {
        // A null id leaves the stored id unchanged, but availability is still signalled.
        response.userId?.let {
            userIdManager.userInfoHolder.updateUserId(it)
        }
        userIdManager.coreLifecycle.userIdAvailable()
        result.success()
    }
}

/*
 * Calls ConfigAndUserApi, as built by ServiceGenerator, against a BackendStandIn started for each
 * test instance and stopped after it. It checks config fetches for a known and an unknown app key,
 * and the user id assigned to a device. The call helper turns callBy's two callbacks into one
 * CompletableFuture, so tests read either the parsed body or the error as a plain value.
 */
package ir.tapsell

import backend.BackendStandIn
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.network.model.DeviceInfoModel
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.callBy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class ConfigAndUserApiTest {

    private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
    private val api = ServiceGenerator.createService(backend.start(), ConfigAndUserApi::class.java, TapsellMoshi())

    @After
    fun stopBackend() = backend.stop()

    /**
     * Both callbacks complete the same future, so the result is either a body or an error. get
     * waits up to 10 seconds and throws a TimeoutException if neither arrives.
     */
    private fun <T> call(request: retrofit2.Call<T>): Any? {
        val outcome = CompletableFuture<Any?>()
        request.callBy({ outcome.complete(it) }, { outcome.complete(it) })
        return outcome.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun configIsFetchedForAKnownAppAndAnErrorReplyFails() {
        val config = call(api.fetchSdkConfig(null, "1.0.0-beta05", "100000055", "example-app-key")) as Map<*, *>
        assertEquals("config-1", config["id"])

        val failure = call(api.fetchSdkConfig(null, "1.0.0-beta05", "100000055", "unknown-app"))
        // An unknown app key is expected to end in an HttpException with code 404.
        assertTrue(failure is HttpException && failure.code() == 404)
    }

    @Test
    fun userInfoIsPostedAsDeviceInfoAndTheSameDeviceKeepsItsId() {
        val request = UserIdRequest(DeviceInfoModel(androidId = "a1", packageName = "ir.tapsell.example"))
        val first = call(api.postUserInfo(null, "Unity", "1.0.0-beta05", "100000055", request)) as ir.tapsell.network.model.UserIdResponse
        val second = call(api.postUserInfo(first.userId, "Unity", "1.0.0-beta05", "100000055", request)) as ir.tapsell.network.model.UserIdResponse
        // The backend keeps one user id per androidId. The second post for "a1", sent with the
        // first id, returns the same id and adds no entry.
        assertEquals(mapOf("a1" to first.userId), backend.userIds)
        assertEquals(first.userId, second.userId)
    }
}

package example

import backend.BackendStandIn
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the library in an example host app, against the back-end stand-in, and prints what it did.
 * Run it with: mvn -q test -Dtest=TapsellExample
 */
@RunWith(RobolectricTestRunner::class)
class TapsellExample {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
        HostApp.start(backend.start())

        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        val userIdKnown = CountDownLatch(1)
        core.coreLifecycle().waitForUserIdAvailability { userIdKnown.countDown() }
        userIdKnown.await(30, TimeUnit.SECONDS)

        println("Started components: ${TapsellInternals.componentsByName.keys}")
        println("User id: ${core.userInfoHolder().userId}")
        backend.stop()
    }
}

/*
 * Checks that TapsellConfig applies fetched values, keeps them in TapsellStorage and tells its
 * listeners. Stored lists and maps must be readable from a fresh storage over the same
 * application. It also checks how platform names map to Platform values. Each persistence check
 * builds a new TapsellStorage from RuntimeEnvironment's application, showing that the data
 * outlives the instance that wrote it.
 */
package ir.tapsell

import ir.tapsell.internal.Platform
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.platform
import ir.tapsell.internal.setPlatform
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.days
import ir.tapsell.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigAndStorageTest {

    private val moshi = TapsellMoshi()
    private val storage = TapsellStorage(moshi, RuntimeEnvironment.getApplication())

    @Test
    fun fetchedConfigIsReadThroughNumbersKeptInStorageAndAnnounced() {
        val config = TapsellConfig(moshi, storage)
        // Counts onConfigUpdate calls. Two are expected, one for each updateConfig call below.
        var updates = 0
        config.onConfigUpdate { updates++ }
        config.updateConfig(moshi.adapter(Map::class.java).fromJson(
            """{"id":"config-7","userIdUpdateInterval":60000,"maxCount":3,"apiBaseUrl":"http://127.0.0.1:1/"}"""
        ) as Map<String, Any?>)
        config.updateConfig(mapOf("apiBaseUrl" to null))

        val reloaded = TapsellConfig(moshi, TapsellStorage(moshi, RuntimeEnvironment.getApplication()))
        assertEquals(2, updates)
        assertEquals("config-7", reloaded.configId)
        assertEquals(millis(60_000), reloaded.userIdUpdateInterval)
        assertEquals(3, reloaded.getInteger("maxCount", 0))
        // configUpdateInterval was never set, so one day is what the config yields when the value
        // is absent.
        assertEquals(days(1), reloaded.configUpdateInterval)
        assertEquals("https://sdk.adnetwork.example/", reloaded.apiBaseUrl)
    }

    @Test
    fun storedListsAndMapsSurviveANewStorage() {
        storage.createStoredList("reports", String::class.java).addAll(listOf("a", "b"))
        storage.createStoredMap("zones", Int::class.javaObjectType)["zone"] = 4

        val again = TapsellStorage(moshi, RuntimeEnvironment.getApplication())
        assertEquals(listOf("a", "b"), again.createStoredList("reports", String::class.java).toList())
        assertEquals(4, again.createStoredMap("zones", Int::class.javaObjectType)["zone"])
    }

    @Test
    fun platformIsMatchedIgnoringCase() {
        // platform() is Unknown before any setPlatform call. "unity" matches Unity despite its
        // case, and an unmatched name gives Invalid.
        assertEquals(Platform.Unknown, platform())
        setPlatform("unity")
        assertEquals(Platform.Unity, platform())
        setPlatform("Godot")
        assertEquals(Platform.Invalid, platform())
    }
}

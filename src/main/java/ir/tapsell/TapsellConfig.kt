/*
 * Typed accessors over TapsellConfig values. Each reads one key and falls back to a default when
 * the key is absent: logcat level INFO with data logging off, user-id updates on at a one-day
 * interval, and config updates off with a one-day interval. The JvmName annotations give the two
 * config-id functions distinct JVM names.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.days

internal val TapsellConfig.logcatLogLevel: LogLevel
    get() {
        // An empty value counts as unset. Any other text must exactly match a LogLevel constant
        // name, since valueOf throws otherwise.
        val levelString = getString("logcatLogLevel", "").takeIf { it.isNotEmpty() }
        return levelString?.let { LogLevel.valueOf(it) } ?: LogLevel.INFO
    }

internal val TapsellConfig.logcatLogDataEnabled: Boolean
    get() = getBoolean("logcatLogDataEnabled", false)

internal val TapsellConfig.userIdUpdateEnabled: Boolean
    get() = getBoolean("userIdUpdateEnabled", true)

internal val TapsellConfig.userIdUpdateInterval: Time
    get() = getTime("userIdUpdateInterval", days(1))

internal val TapsellConfig.apiBaseUrl: String
    get() = getString("apiBaseUrl", "https://sdk.adnetwork.example/")

internal val TapsellConfig.configId: String
    get() = getString("id", "CONFIG_ID_PLACEHOLDER")

internal val TapsellConfig.configUpdateEnabled: Boolean
    get() = getBoolean("configUpdateEnabled", false)

internal val TapsellConfig.configUpdateInterval: Time
    get() = getTime("configUpdateInterval", days(1))

@JvmName("configIdOf")
internal fun TapsellConfig.getConfigId(): String = configId

@JvmName("configIdFor")
internal fun getConfigId(config: TapsellConfig): String = config.configId

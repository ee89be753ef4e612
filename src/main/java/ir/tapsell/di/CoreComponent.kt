/*
 * Declares the accessors through which the core module hands out its shared objects, and it
 * extends TapsellModuleComponent. These objects cover the lifecycle, the config and its fetch
 * scheduler, the Android context, task scheduling, storage and Moshi. They also cover user and
 * device identity, device and application info, the WorkManager init checker, user info and the
 * logcat log handler.
 */
package ir.tapsell.di

import android.content.Context
import ir.tapsell.AdvertisingIdFetcher
import ir.tapsell.ConfigFetchScheduler
import ir.tapsell.LogcatLogHandler
import ir.tapsell.UserIdManager
import ir.tapsell.WorkManagerInitChecker
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal interface CoreComponent : TapsellModuleComponent {
    fun coreLifecycle(): CoreLifecycle

    fun tapsellConfig(): TapsellConfig

    fun configFetchScheduler(): ConfigFetchScheduler

    fun context(): Context

    fun taskScheduler(): TaskScheduler

    fun tapsellStorage(): TapsellStorage

    fun tapsellMoshi(): TapsellMoshi

    fun userIdManager(): UserIdManager

    fun deviceIdHelper(): DeviceIdHelper

    fun advertisingInfoProvider(): AdvertisingIdFetcher

    fun deviceInfoHelper(): DeviceInfoHelper

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun workManagerInitChecker(): WorkManagerInitChecker

    fun userInfoHolder(): UserInfoHolder

    fun logcatLogHandler(): LogcatLogHandler
}

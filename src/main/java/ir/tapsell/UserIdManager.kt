/*
 * Gathers device and app identity into a lazily built DeviceInfoModel and keeps the periodic
 * user-id fetch task in line with configuration. The model is computed once, on first access to
 * deviceInfoModel.value, from the device-id, device-info and application-info helpers plus the
 * application context. scheduleUserIdUpdate either schedules the periodic task with the configured
 * interval or cancels it by name. Calling it again after a config change applies the new setting.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.platform
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.network.model.DeviceInfoModel
import ir.tapsell.tasks.UserIdRequestTask
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal class UserIdManager(
    val coreLifecycle: CoreLifecycle,
    val apiServiceHolder: ApiServiceHolder,
    val userInfoHolder: UserInfoHolder,
    val deviceInfoHelper: DeviceInfoHelper,
    val deviceIdHelper: DeviceIdHelper,
    val applicationInfoHelper: ApplicationInfoHelper,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: TapsellConfig,
    val context: Context
) {

    /**
     * Advertising id and limit-ad-tracking stay null when googleAdvertisingInfo is null, and
     * because the value is cached, later changes to it are not picked up.
     */
    val deviceInfoModel: Lazy<DeviceInfoModel> =
        lazy {
            DeviceInfoModel(
                developmentPlatform = platform().name,
                androidId = deviceIdHelper.androidId,
                appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
                appVersionName = applicationInfoHelper.getApplicationVersion(),
                deviceBrand = deviceInfoHelper.deviceBrand,
                deviceModel = deviceInfoHelper.deviceModel,
                packageName = context.applicationContext.packageName,
                advertisingId = deviceIdHelper.googleAdvertisingInfo?.advertisingId,
                limitAdTrackingEnabled = deviceIdHelper.googleAdvertisingInfo?.isLimitAdTrackingEnabled,
                deviceLanguage = deviceInfoHelper.deviceLanguage,
                deviceOsVersion = deviceInfoHelper.getOSVersionCode(),
                deviceManufacturer = deviceInfoHelper.deviceManufacturer
            )
        }

    fun scheduleUserIdUpdate() {
        // When updates are disabled, any periodic fetch scheduled earlier is cancelled rather than
        // left running.
        if (tapsellConfig.userIdUpdateEnabled) {
            val task = UserIdRequestTask.UserIdRequestPeriodicOptions(tapsellConfig.userIdUpdateInterval)
            taskScheduler.schedulePeriodicTask(task)
        } else {
            taskScheduler.cancelTask("tapsell_user_id_fetch_task")
        }
    }
}

/*
 * Declares the accessors a dependency component must supply to the mediation code. It adds
 * mediation objects such as ad network configuration, fill state, debouncers, adapters, reporting
 * and Sentry helpers to the base TapsellModuleComponent contract, alongside core services like
 * context, storage, config, Moshi, lifecycle and task scheduling. Each method takes no arguments
 * and returns one dependency, so callers pull what they need from the component instead of
 * building it themselves. The shown code does not say whether repeated calls return the same
 * instance.
 */
package ir.tapsell.mediation.di

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.AdFillStore
import ir.tapsell.mediation.AdRequestDebouncer
import ir.tapsell.mediation.AdapterProvider
import ir.tapsell.mediation.InitializationNotifier
import ir.tapsell.mediation.ManifestHolder
import ir.tapsell.mediation.MediationSentryDataProvider
import ir.tapsell.mediation.MediatorAdNetworks
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.MediatorLifecycle
import ir.tapsell.mediation.MediatorProxySelector
import ir.tapsell.mediation.ReportManager
import ir.tapsell.mediation.ShowDebouncer
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

interface CommonMediatorComponent : TapsellModuleComponent {

    fun adNetworkConfigProvider(): MediatorAdNetworks

    /**
     * The accessor name differs from its return type, and callers receive an AdFillStore.
     */
    fun adStateHolder(): AdFillStore

    fun adRequestDebouncer(): AdRequestDebouncer

    fun showDebouncer(): ShowDebouncer

    fun adapterProvider(): AdapterProvider

    fun mediatorDependencies(): MediatorDependencies

    fun appManifest(): ManifestHolder

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun context(): Context

    fun coreLifecycle(): CoreLifecycle

    fun deviceIdHelper(): DeviceIdHelper

    fun deviceInfoHelper(): DeviceInfoHelper

    fun initializationNotifier(): InitializationNotifier

    fun mediationInfoAdapter(): MediationInfoAdapter

    fun mediatorLifecycle(): MediatorLifecycle

    fun proxyManager(): MediatorProxySelector

    fun reportManager(): ReportManager

    fun sentry(): Sentry

    fun sentryDataProvider(): MediationSentryDataProvider

    fun tapsellConfig(): TapsellConfig

    fun tapsellMoshi(): TapsellMoshi

    fun tapsellStorage(): TapsellStorage

    fun taskScheduler(): TaskScheduler

    fun userInfoHolder(): UserInfoHolder
}

/*
 * Implements MediatorComponent purely by delegation: mediation services come from provider
 * objects' get(), shared platform services come from ComponentHolder.coreComponent, and sentry
 * comes from ComponentHolder.sentryComponent. Only the Unity communicator and the manifest holder
 * are built here. Each is made lazily on first use and then kept by this component instance, so
 * two MediatorComponentImpl instances hold separate copies of these two. No accessor caches a
 * provider's result itself, so a provider whose instance field is replaced hands out the new value
 * on the next call.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

/**
 * Every accessor hands out the instance that its provider, or the core component, shares with the rest of
 * the code; ComponentHolder must be filled before the first call.
 */
class MediatorComponentImpl : MediatorComponent {

    /**
     * Built on the first unityCommunicator() call from this component's own unityGateway() and
     * tapsellMoshi(), so the core component must be ready by then. Later calls return the same
     * communicator.
     */
    private val communicator by lazy { DefaultUnityCommunicator(unityGateway(), tapsellMoshi()) }
    /**
     * The application key reader is fetched when appManifest() is first called, not when the
     * component is constructed.
     */
    private val manifest by lazy { ManifestHolder(ApplicationKeyReaderProvider.get()) }

    override fun adNetworkConfigProvider(): MediatorAdNetworks = MediatorAdNetworksProvider.get()

    /**
     * The AdFillStore behind this accessor is the one AdFillStoreProvider hands out.
     */
    override fun adStateHolder(): AdFillStore = AdFillStoreProvider.get()

    /**
     * The debouncer is supplied by AdRequestDispatcherProvider, not by a provider named after the
     * debouncer.
     */
    override fun adRequestDebouncer(): AdRequestDebouncer = AdRequestDispatcherProvider.get()

    override fun showDebouncer(): ShowDebouncer = ShowDebouncerProvider.get()

    override fun adapterProvider(): AdapterProvider = AdapterProviderHolder.get()

    override fun mediatorDependencies(): MediatorDependencies = MediatorDependenciesProvider.get()

    override fun appManifest(): ManifestHolder = manifest

    override fun applicationInfoHelper(): ApplicationInfoHelper = ComponentHolder.coreComponent.applicationInfoHelper()

    override fun context(): Context = ComponentHolder.coreComponent.context()

    override fun coreLifecycle(): CoreLifecycle = ComponentHolder.coreComponent.coreLifecycle()

    override fun deviceIdHelper(): DeviceIdHelper = ComponentHolder.coreComponent.deviceIdHelper()

    override fun deviceInfoHelper(): DeviceInfoHelper = ComponentHolder.coreComponent.deviceInfoHelper()

    override fun initializationNotifier(): InitializationNotifier = InitializationNotifierProvider.get()

    override fun mediationInfoAdapter(): MediationInfoAdapter = MediationInfoAdapterHolder.get()

    override fun mediatorLifecycle(): MediatorLifecycle = LifecycleHolder.get()

    /**
     * The proxy selector is built by MediatorProxySelectorProvider from the core tapsellConfig on
     * its first get().
     */
    override fun proxyManager(): MediatorProxySelector = MediatorProxySelectorProvider.get()

    override fun reportManager(): ReportManager = ReportManagerProvider.get()

    /**
     * This is the only accessor served by the sentry component rather than the core component.
     */
    override fun sentry(): Sentry = ComponentHolder.sentryComponent.sentry()

    override fun sentryDataProvider(): MediationSentryDataProvider = SentryDataProviderHolder.get()

    override fun tapsellConfig(): TapsellConfig = ComponentHolder.coreComponent.tapsellConfig()

    override fun tapsellMoshi(): TapsellMoshi = ComponentHolder.coreComponent.tapsellMoshi()

    override fun tapsellStorage(): TapsellStorage = ComponentHolder.coreComponent.tapsellStorage()

    override fun taskScheduler(): TaskScheduler = ComponentHolder.coreComponent.taskScheduler()

    override fun userInfoHolder(): UserInfoHolder = ComponentHolder.coreComponent.userInfoHolder()

    /**
     * Returns the lazily built communicator, the same object for every call on this instance.
     */
    override fun unityCommunicator(): DefaultUnityCommunicator = communicator

    override fun unityGateway(): UnityGateway = UnityGatewayProvider.get()
}

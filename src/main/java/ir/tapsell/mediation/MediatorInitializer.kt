/*
 * Boots the mediation component in two phases. preInitialize must run first: it fetches the core
 * and Sentry components, stores them in ComponentHolder, builds the mediator component, checks the
 * manifest application key and registers the component and the Unity platform. postInitialize then
 * uses that component to install the proxy selector and register Sentry data. It also schedules
 * the network config and default waterfall tasks and wires the ad-fill and report event streams.
 */
package ir.tapsell.mediation

import android.content.Context
import android.util.Log
import ir.tapsell.configId
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.ioExecutor
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask.AdNetworksConfigRequestTaskOptions
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask.DefaultWaterfallsRequestTaskOptions
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.utils.common.minutes
import ir.tapsell.utils.common.rx.justDo
import java.net.ProxySelector

class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Assigned in preInitialize and read in postInitialize, which therefore has to run after it.
     */
    lateinit var mediatorComponent: MediatorComponentImpl


    /**
     * Supplies the ad network descriptors as child components of this initializer.
     */
    override fun getSubComponents(): List<ComponentDescriptor> {
        return AdNetworkDescriptors.descriptors
    }

    override fun postInitialize(context: Context) {
        //Apply proxy settings
        val proxyManager = mediatorComponent.proxyManager()
        // Registers an update action on the proxy config before the proxyEnabled flag is read.
        proxyManager.config.onConfigUpdate(UpdateStateAction(proxyManager))
        // Proxying is on by default when the config has no proxyEnabled entry.
        if (proxyManager.config.getBoolean("proxyEnabled", true)) {
            try {
                // Keeps the previous process-wide selector on the proxy manager before replacing
                // it with the manager.
                proxyManager.defaultProxySelector = ProxySelector.getDefault()
                Tlog.trace("Proxy", "Setting proxy selector.", "HasDefault" to (proxyManager.defaultProxySelector != null),
                        "Proxies" to proxyManager.proxies.toString())
                ProxySelector.setDefault(proxyManager)
            } catch (e: Exception) {
                Tlog.error("Proxy", "Error trying to set default proxy selector", e)
            }

            ioExecutor(FetchPublicIp.instance)
        }

        //Register Sentry data provider
        val sentryDataProvider = mediatorComponent.sentryDataProvider()
        sentryDataProvider.sentry.registerDataProvider(sentryDataProvider)

        val mediatorAdNetworks = MediatorAdNetworksProvider.get()
        //Apply enabled network data
        if (mediatorAdNetworks.enabledNetworksStore.isNotEmpty()) {
            // Re-applies the persisted enabled networks only when some are stored.
            mediatorAdNetworks.updateEnabledNetworks(mediatorAdNetworks.enabledNetworksStore)
        }
        //Schedule ad networks config requests
        mediatorAdNetworks.taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions)

        //Schedule default waterfall requests when none are stored
        val mediatorDependencies = MediatorDependenciesProvider.get()
        // Default waterfalls are requested only when none are stored.
        if (mediatorDependencies.waterfallStore.isEmpty()) {
            mediatorDependencies.taskScheduler.scheduleTask(DefaultWaterfallsRequestTaskOptions)
        }

        val adStateHolder = mediatorComponent.adStateHolder()
        // Each filled-ad event is passed to StoreAdFillAction.
        adStateHolder.requestStateHolder.events.adFilled.justDo { StoreAdFillAction(adStateHolder)(it) }

        //Set up reporting capability
        val reportManager = ReportManagerProvider.get()
        // A flush runs only after the relay has been quiet for mediationReportInterval, which
        // defaults to five minutes, so a burst of signals leads to a single flush.
        reportManager.reportRelay.debounce(reportManager.tapsellConfig.getTime("mediationReportInterval", minutes(5L)))
                .justDo { ReportFlushAction(reportManager)(it) }
        reportManager.requestStateHolder.events.adRequestReceived.justDo { RequestStateReportAction(reportManager)(it) }
        reportManager.requestStateHolder.events.adFillStateReceived.justDo {
            // Each fill state becomes a Refill report, with its total latency from sumLatency and
            // FILLED or FAILURE taken from the filled flag.
            reportManager.addReport(Report.Refill(it.requestId, it.zoneId, reportManager.tapsellConfig.configId,
                    it.connectionType, it.adNetwork, it.subNetwork, sumLatency(it.latencies), it.latencies, if (it.filled) AdFillStat.FILLED else AdFillStat.FAILURE))
        }

        //Check if there are reports needing to be sent
        if (reportManager.reports.isNotEmpty()) {
            // Reports left over from an earlier run start a flush through the same debounced path.
            reportManager.reportRelay.accept(true)
        }
    }

    @Throws(ComponentNotAvailableException::class, TapsellManifestException::class)
    override fun preInitialize(context: Context) {
        // Core and Sentry must already be registered; if not, initialization stops with
        // ComponentNotAvailableException.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        // These are stored before MediatorComponentImpl is built, because providers such as
        // ApplicationKeyReaderProvider read ComponentHolder.
        ComponentHolder.coreComponent = coreComponent
        ComponentHolder.sentryComponent = sentryComponent
        mediatorComponent = MediatorComponentImpl()

        //Read mediation application key
        val mediationApplicationId = ApplicationKeyReader.getApplicationKey(mediatorComponent.appManifest().manifestReader)
        // A missing key and a blank key, such as one made only of spaces, both log a warning and
        // then throw TapsellManifestException.
        if (mediationApplicationId == null) {
            Log.w("Tapsell", "Unable to find mediation app key in application manifest")
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        } else if (mediationApplicationId.isBlank()) {
            Log.w("Tapsell", "Invalid mediation app key provided in application manifest")
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }
        TapsellInternals.mediationApplicationId = mediationApplicationId
        //Setup other settings
        mediatorComponent.tapsellMoshi().enhance(MoshiPolymorphicConfigurator)
        TapsellInternals.registerComponent("Mediator", MediatorComponent::class.java, mediatorComponent)
        TapsellInternals.registerPlatform("unity")
    }

}

/*
 * Lazily builds one NativeAdaptation from the shared registry and Unity communicator. The
 * adaptation and the notifiers, which reach the registry through the component, therefore use the
 * same listener map.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdaptation
import ir.tapsell.utils.common.di.Provider

object NativeAdaptationProvider : Provider<NativeAdaptation> {
    private var instance: NativeAdaptation? = null

    override fun get(): NativeAdaptation {
        if (instance == null) {
            // LegacyDependencies must be set first, since both the communicator and the context
            // come from it.
            instance = NativeAdaptation(
                    nativeRegistry = NativeRegistryProvider.get(),
                    unityCommunicator = LegacyUnityCommunicatorProvider.get(),
                    context = LegacyDependencies.coreComponent.context()
            )
        }
        return instance!!
    }
}

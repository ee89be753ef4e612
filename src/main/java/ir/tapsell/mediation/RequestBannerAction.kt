package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.BannerSize

/**
 * Action to request for a banner call.
 *
 * @property zoneId zone id.
 * @property bannerType banner type.
 * @property listenerTag listener tag to be used to invoke callback in Unity.
 */
class RequestBannerAction(
        private val zoneId: String,
        private val bannerType: Int,
        private val listenerTag: String
) : () -> Unit {

        override fun invoke() {
                val component = MediatorComponentHelper
                        .getComponentOrLog("Unable to request for banner ad.")
                        ?: return

                val debouncer = component.adRequestDebouncer()
                val activity = component.unityGateway().currentActivity()
                // An integer matching no BannerSize throws instead of falling back to a default
                // size.
                val bannerSize = BannerSize.values().firstOrNull { it.value == bannerType }
                        ?: throw TapsellException("Invalid value was received for banner type integer: $bannerType")

                // Create request listener
                val listener = MediatorComponentHelper.UnityRequestListener(listenerTag)

                // Start action
                val action = BannerRequestAction(debouncer, zoneId, bannerSize, activity, listener)
                // Requests go through the debouncer keyed by zone id, so repeated calls for one
                // zone can be merged.
                debouncer.requestWithDebounce(zoneId, action)
        }
}

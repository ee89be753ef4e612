/*
 * When invoked, gets the mediator component, or does nothing if it is null, then shows the
 * rewarded video through the show debouncer with a listener reporting events to Unity.
 */
package ir.tapsell.mediation

internal class ShowRewardedVideoAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        MediatorComponentHelper.getComponentOrLog("Unable to show rewarded video ad.")?.let { component ->
            component.showDebouncer().let {
                val currentActivity = component.unityGateway().currentActivity()
                val adListener = UnityAdListener(component, adId)
                it.showDebounced(adId, RewardedVideoShowAction(it, adId, currentActivity, adListener))
            }
        }
    }
}

/*
 * Registers polymorphic JSON adapters on a Moshi builder so that each base type reads and writes
 * the right subtype by a label field. Each base type gets one PolymorphicAdapterFactory keyed on a
 * field name. Subtypes are labeled with AdType names for ad options, configs, config data and
 * waterfall responses, with ImpressionState names for impression reports, and with AdEventType
 * names for reports. Only AdOptions is given a default value; the other factories have none. Each
 * factory is preceded by a require that its base type is not Any, which fails with an
 * IllegalArgumentException otherwise.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.AdNetworkAdConfigData
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

object MoshiPolymorphicConfigurator : (Moshi.Builder) -> Unit {

    override fun invoke(builder: Moshi.Builder) {
        // AdOptions
        require(AdOptions::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Ad options are labeled by jsonType with the five AdType names, and AdOptions.Unknown is
        // registered as the default value for labels outside these five.
        builder.add(
            PolymorphicAdapterFactory(AdOptions::class.java, "jsonType")
                .withSubtype(AdOptions.RewardedVideo, AdType.REWARDED_VIDEO.name)
                .withSubtype(AdOptions.Interstitial, AdType.INTERSTITIAL.name)
                .withSubtype(AdOptions.Banner, AdType.BANNER.name)
                .withSubtype(AdOptions.Native, AdType.NATIVE.name)
                .withSubtype(AdOptions.PreRoll, AdType.PRE_ROLL.name)
                .withDefaultValue(AdOptions.Unknown)
        )

        // Configs share the jsonType field and the same five AdType labels as AdOptions, so a
        // label such as NATIVE selects the matching Native subtype in each of these types.
        require(AdNetworkAdConfig::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            PolymorphicAdapterFactory(AdNetworkAdConfig::class.java, "jsonType")
                .withSubtype(AdNetworkAdConfig.RewardedVideo::class.java, AdType.REWARDED_VIDEO.name)
                .withSubtype(AdNetworkAdConfig.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .withSubtype(AdNetworkAdConfig.Banner::class.java, AdType.BANNER.name)
                .withSubtype(AdNetworkAdConfig.Native::class.java, AdType.NATIVE.name)
                .withSubtype(AdNetworkAdConfig.PreRoll::class.java, AdType.PRE_ROLL.name)
        )

        // The config data types follow the same jsonType field and labels as the configs above.
        require(AdNetworkAdConfigData::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            PolymorphicAdapterFactory(AdNetworkAdConfigData::class.java, "jsonType")
                .withSubtype(AdNetworkAdConfigData.RewardedVideo::class.java, AdType.REWARDED_VIDEO.name)
                .withSubtype(AdNetworkAdConfigData.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .withSubtype(AdNetworkAdConfigData.Banner::class.java, AdType.BANNER.name)
                .withSubtype(AdNetworkAdConfigData.Native::class.java, AdType.NATIVE.name)
                .withSubtype(AdNetworkAdConfigData.PreRoll::class.java, AdType.PRE_ROLL.name)
        )

        // Waterfall responses are told apart by their adType field rather than jsonType; the label
        // BANNER, for example, selects WaterfallResponse.Banner.
        require(WaterfallResponse::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            PolymorphicAdapterFactory(WaterfallResponse::class.java, "adType")
                .withSubtype(WaterfallResponse.RewardedVideo::class.java, AdType.REWARDED_VIDEO.name)
                .withSubtype(WaterfallResponse.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .withSubtype(WaterfallResponse.Banner::class.java, AdType.BANNER.name)
                .withSubtype(WaterfallResponse.Native::class.java, AdType.NATIVE.name)
                .withSubtype(WaterfallResponse.PreRoll::class.java, AdType.PRE_ROLL.name)
        )

        // Impression reports choose their subtype by the state field; state CLICKED, for example,
        // maps to Report.Impression.Clicked, one of six states.
        require(Report.Impression::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            PolymorphicAdapterFactory(Report.Impression::class.java, "state")
                .withSubtype(Report.Impression.Initial::class.java, ImpressionState.INITIAL.name)
                .withSubtype(Report.Impression.Verified::class.java, ImpressionState.VERIFIED.name)
                .withSubtype(Report.Impression.Failed::class.java, ImpressionState.FAILED.name)
                .withSubtype(Report.Impression.Closed::class.java, ImpressionState.CLOSED.name)
                .withSubtype(Report.Impression.Clicked::class.java, ImpressionState.CLICKED.name)
                .withSubtype(Report.Impression.Rewarded::class.java, ImpressionState.REWARDED.name)
        )

        // Reports are keyed on type, with four event labels; Report.Impression, the subtype for
        // IMPRESSION, is itself registered above as a polymorphic base keyed on state.
        require(Report::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        builder.add(
            PolymorphicAdapterFactory(Report::class.java, "type")
                .withSubtype(Report.Fill::class.java, AdEventType.FILL.name)
                .withSubtype(Report.Refill::class.java, AdEventType.REFILL.name)
                .withSubtype(Report.Impression::class.java, AdEventType.IMPRESSION.name)
                .withSubtype(Report.Revenue::class.java, AdEventType.REVENUE.name)
        )
    }

}

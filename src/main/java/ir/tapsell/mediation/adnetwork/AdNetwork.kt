/*
 * Lists the supported ad networks. Each one is tied to a Name and to a component descriptor that
 * names an initializer class and a list of TapsellInternals components.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.mediation.MediatorComponentDescriptor

enum class AdNetwork(val NAME: Name, descriptor: ComponentDescriptor? = null) {
    Tapsell(
        Name.Tapsell,
        descriptor = MediatorComponentDescriptor(
            Name.Tapsell.name,
            "ir.tapsell.ad.TapsellInitializer",
            listOf(TapsellInternals.CORE, TapsellInternals.SENTRY, TapsellInternals.MEDIATOR)
        )
    ),
    UnityAds(Name.UnityAds),
    Admob(Name.Admob),
    Chartboost(Name.Chartboost),
    Adcolony(Name.Adcolony),
    Facebook(Name.Facebook),
    Applovin(Name.Applovin),
    Vungle(Name.Vungle),
    Mintegral(Name.Mintegral,),
    Wortise(Name.Wortise),
    Legacy(Name.Legacy);

    /**
     * Without an explicit descriptor, one is built from the name, for Mintegral giving
     * "ir.tapsell.mediation.adapter.mintegral.MintegralInitializer" with CORE and MEDIATOR; only
     * Tapsell supplies its own, which adds SENTRY.
     */
    val descriptor = descriptor ?: MediatorComponentDescriptor(
        NAME.name,
        "ir.tapsell.mediation.adapter.${NAME.name.lowercase()}.${NAME.name}Initializer",
        listOf(TapsellInternals.CORE, TapsellInternals.MEDIATOR)
    )

    /**
     * Unknown has no matching AdNetwork constant.
     */
    enum class Name {
        Tapsell,
        UnityAds,
        Admob,
        Chartboost,
        Adcolony,
        Facebook,
        Applovin,
        Vungle,
        Mintegral,
        Wortise,
        Legacy,
        Unknown
    }
}

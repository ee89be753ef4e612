package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.internal.init.TapsellModuleComponent

/**
 * What an ad network's module registers.
 */
interface AdapterComponent : TapsellModuleComponent

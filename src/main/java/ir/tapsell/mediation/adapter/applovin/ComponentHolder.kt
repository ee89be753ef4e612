/*
 * Process-wide holder for the components set in `buildComponent`; reading them before that point
 * throws.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}

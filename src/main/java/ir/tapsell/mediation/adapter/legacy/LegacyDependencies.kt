/*
 * Holds the two components set by buildComponent; reading either one before then throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

internal object LegacyDependencies {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}

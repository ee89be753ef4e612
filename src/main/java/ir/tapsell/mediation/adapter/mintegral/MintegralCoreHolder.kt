/*
 * Holds the core component in a process-wide object; reading it before it is assigned throws.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.di.CoreComponent

internal object MintegralCoreHolder {
    lateinit var coreComponent: CoreComponent
}

/*
 * Holds the core and Sentry components; each must be assigned before it is read, or the lateinit
 * access throws.
 */
package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}

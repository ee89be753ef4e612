/*
 * Module component that hands out the Sentry log handler.
 */
package ir.tapsell.sentry.di

import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.sentry.Sentry

interface SentryComponent : TapsellModuleComponent {
    fun sentry(): Sentry
}

/*
 * Sets up the Sentry module in two steps. preInitialize requires the core component, throwing
 * ComponentNotAvailableException without it, and registers the SentryComponent under the SENTRY
 * name. postInitialize adds that component's Sentry as a log handler, so log items reach it only
 * from then on.
 */
package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.sentry.di.SentryComponent

internal class SentryInitializer : TapsellComponentInitializer() {

    /**
     * A single Sentry lives here, so the registered component and the log handler share the same
     * data providers.
     */
    private val sentryComponent = object : SentryComponent {
        private val sentry = Sentry()
        override fun sentry(): Sentry = sentry
    }

    override fun preInitialize(context: Context) {
        TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.CORE)
        TapsellInternals.registerComponent(TapsellInternals.SENTRY, SentryComponent::class.java, sentryComponent)
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(sentryComponent.sentry())
    }
}

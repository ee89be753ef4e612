package ir.tapsell.mediation.adapter.admob

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Both fields stay null until assigned; readers must handle null.
 */
object ComponentHolder {
    var coreComponent: CoreComponent? = null
    var mediatorComponent: MediatorComponent? = null
}

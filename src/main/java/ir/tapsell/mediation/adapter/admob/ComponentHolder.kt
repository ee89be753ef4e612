package ir.tapsell.mediation.adapter.admob

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Both fields are set by the initializer's buildComponent before anything reads them.
 */
internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}

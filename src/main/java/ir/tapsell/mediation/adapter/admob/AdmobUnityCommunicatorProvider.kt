/*
 * Hands out the communicator stored in the companion field; get throws NullPointerException if it
 * was never set.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal class AdmobUnityCommunicatorProvider : Provider<AdmobUnityCommunicator> {

    companion object {
        var communicator: AdmobUnityCommunicator? = null
    }

    override fun get(): AdmobUnityCommunicator = communicator!!

}

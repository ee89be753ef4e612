/*
 * Maps native request ids to their ad state listeners, keeping at most one listener per id.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NativeRequestRegistry {
    val listeners = mutableMapOf<String, AdapterAdStateListener.Native>()
}

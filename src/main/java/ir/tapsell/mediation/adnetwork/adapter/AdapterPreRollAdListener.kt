/*
 * Listener for pre-roll ads that adds nothing to the failure callback.
 */
package ir.tapsell.mediation.adnetwork.adapter

interface AdapterPreRollAdListener : AdapterAdListener

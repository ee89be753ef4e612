/*
 * Has no members; MediatorComponentImpl hands it out through InitializationNotifierProvider.
 */
package ir.tapsell.mediation

class InitializationNotifier

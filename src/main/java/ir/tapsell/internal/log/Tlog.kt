/*
 * The single shared TapsellLogger, used here by the init and task code.
 */
package ir.tapsell.internal.log

object Tlog : TapsellLogger()

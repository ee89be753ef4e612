/*
 * Wraps a throwable that was not otherwise handled, under one fixed message.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellException

internal class TapsellUnhandledException(cause: Throwable) :
    TapsellException("Unhandled exception in Tapsell SDK", cause)

/*
 * Base exception of the library: unchecked, with an optional cause.
 */
package ir.tapsell.internal

open class TapsellException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

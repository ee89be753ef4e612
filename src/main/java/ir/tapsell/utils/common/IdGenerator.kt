/*
 * Makes a new random UUID string on each call, for use as an id.
 */
package ir.tapsell.utils.common

import java.util.UUID

object IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}

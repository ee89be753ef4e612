/*
 * Builds WorkManager input Data from key-value pairs.
 */
@file:JvmName("TapsellTaskKt")

package ir.tapsell.internal.task

import androidx.work.Data

fun taskDataOf(vararg pairs: Pair<String, Any?>): Data {
    return Data.Builder().apply {
        pairs.forEach {
            // A repeated key keeps its last value, and an unsupported value type throws
            // IllegalArgumentException.
            put(it.first, it.second)
        }
    }.build()
}

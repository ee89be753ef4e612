/*
 * Small helpers: a lazily filled map of relays keyed by string, a dp-to-pixel conversion, and a
 * flattening of a Bundle into a map.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import ir.tapsell.utils.common.rx.PublishRelay

/**
 * Returns the relay already stored under the key, or creates one and stores it first, so every
 * caller using the same key shares one relay.
 */
fun <T> MutableMap<String, PublishRelay<T>>.fetchOrCreate(key: String): PublishRelay<T> {
    return this[key] ?: PublishRelay<T>().also { this[key] = it }
}

/** Converts a dp value to pixels; negative values are returned unchanged. */
fun normalizedPixel(context: Context, dpValue: Int): Int {
    return if (dpValue >= 0) {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    } else {
        dpValue
    }
}

/**
 * Pairs each key with its raw Bundle.get value, so null entries are kept.
 */
fun Bundle.toMap(): Map<String, Any?> {
    return keySet().associate { it to get(it) }
}

package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * No qualifier annotations are passed, so only the plain type's adapter is found.
 */
object MoshiAdapters {
    /**
     * The adapter for a property's type; the expression only describes the call for a reader.
     */
    fun <T> adapter(moshi: Moshi, type: Type, jsonName: String, expression: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), jsonName)
}

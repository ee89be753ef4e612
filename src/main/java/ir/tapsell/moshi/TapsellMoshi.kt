/*
 * Wraps a Moshi instance that can be rebuilt in place or copied into a new wrapper, and offers
 * adapter lookup and string conversion on top of it. Every lookup reads the current instance, so
 * the order of enhance calls against adapter calls decides which adapters are used. Conversions
 * that yield null throw TapsellException instead of returning null.
 */
package ir.tapsell.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.TapsellAdapterFactory
import ir.tapsell.internal.TapsellException
import ir.tapsell.utils.common.TimeAdapterFactory
import java.lang.reflect.Type

class TapsellMoshi(moshi: Moshi) {
    /**
     * The default instance registers the Tapsell adapter factory, the time adapter factory and a
     * date adapter.
     */
    constructor() : this(
        Moshi.Builder()
            .add(TapsellAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    var moshi: Moshi = moshi

    fun <T> adapter(type: Class<T>): JsonAdapter<T> =
        moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> =
        moshi.adapter(type)

    /**
     * Swaps moshi for a rebuilt copy; adapters obtained before this call still belong to the old
     * instance.
     */
    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        val builder = moshi.newBuilder()
        enhancer(builder)
        moshi = builder.build()
    }

    /**
     * Unlike enhance, leaves this wrapper unchanged and returns a separate one.
     */
    fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi {
        val builder = moshi.newBuilder()
        enhancer(builder)
        return TapsellMoshi(builder.build())
    }

    fun <T> fromJson(type: Class<T>, value: String): T {
        // Moshi yields null for a JSON literal null, which is turned into an exception here.
        return adapter(type).fromJson(value) ?: throw TapsellException(
            "Unable to deserialize ${type.simpleName} value."
        )
    }

    fun <T> toJson(type: Class<T>, value: T): String =
        adapter(type).toJson(value) ?: throw TapsellException(
            "Unable to serialize ${type.simpleName} value."
        )
}

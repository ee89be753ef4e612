/*
 * Moshi factory that matches only the plain Time type and returns a null-safe adapter converting
 * through millis and toMillis.
 */
package ir.tapsell.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Time goes on the wire as a number of milliseconds.
 */
object TimeAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Other types, or a Time with qualifier annotations, are left to other adapters.
        if (type != Time::class.java || annotations.isNotEmpty()) return null
        return object : JsonAdapter<Time>() {
            /**
             * A Time read back is always in milliseconds, whatever unit it was written in.
             */
            override fun fromJson(reader: JsonReader): Time = millis(reader.nextLong())

            override fun toJson(writer: JsonWriter, value: Time?) {
                // nullSafe writes JSON null for a null Time, so value is not null here.
                writer.value(value!!.toMillis())
            }
        }.nullSafe()
    }
}

package ir.tapsell.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Dates go on the wire as epoch millis.
 */
class DateAdapter {
    @ToJson
    fun toJson(date: Date): Long = date.time

    /**
     * Reads the millis back, so a round trip keeps the exact instant.
     */
    @FromJson
    fun fromJson(millis: Long): Date = Date(millis)
}

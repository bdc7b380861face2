package com.garvarex.shared

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

object Time {
    private val localTz = TimeZone.getDefault()
    private val utcTz: TimeZone = TimeZone.getTimeZone("UTC")
    private val dtFormat: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    /**
     * @return The [TimeZone] corresponding to the systems default.
     */
    fun localTz(): TimeZone = localTz

    /**
     * @return Current Java [time in milliseconds](System.currentTimeMillis).
     */
    fun nowMs(): Long = System.currentTimeMillis()

    /**
     * @param tz The [TimeZone] to apply.  Default value is UTC.
     * @return The current time as a [OffsetDateTime].
     */
    fun nowTime(tz: TimeZone = utcTz): OffsetDateTime = OffsetDateTime.now(tz.toZoneId())

    /**
     * @return The current time as a string.
     */
    fun now(tz: TimeZone = utcTz): String = nowTime(tz).format(dtFormat)

    /**
     * @param timeMs A time in milliseconds (from the Java epoch).
     * @return The time difference between timeMs and now.
     */
    fun since(timeMs: Long) = nowMs() - timeMs

    /**
     * @param dt Time to convert.
     * @return Java [time in milliseconds](System.currentTimeMillis).
     */
    fun timeToMs(dt: OffsetDateTime) = dt.toInstant().toEpochMilli()

    /**
     * @param timeMs A time in milliseconds (from the Java epoch).
     * @param tz The [TimeZone] to apply.  Default value is UTC.
     * @return The time as a [OffsetDateTime], in the provided [tz].
     */
    fun msToTime(timeMs: Long, tz: TimeZone = utcTz): OffsetDateTime =
        Instant.ofEpochMilli(timeMs).atZone(tz.toZoneId()).toOffsetDateTime()

    /**
     * Convert a time to an ISO offset date-time string.
     */
    fun timeToString(dt: OffsetDateTime): String {
        return dt.format(dtFormat)
    }

    /**
     * Convert an ISO offset date-time string to a time.
     */
    fun stringToTime(timeString: String): OffsetDateTime {
        return OffsetDateTime.parse(timeString)
    }

    /**
     * Parses a cookie expiration time string.
     * @return [OffsetDateTime]
     */
    fun cookieExpirationPayloadStringToTime(expirationString: String): OffsetDateTime {
        // time format is 'E, dd LLL yyyy HH:mm:ss z', with English day and month names
        val dateType = DateTimeFormatter.ofPattern("E, dd LLL yyyy HH:mm:ss z", Locale.ENGLISH)
        return ZonedDateTime.parse(expirationString, dateType).toOffsetDateTime()
    }
}

package com.alvozo.model.response

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Checks if the open date is future i.e. greater than UTC time.
 *
 * @receiver the preferred store whose open date is checked.
 */
fun GetCustomerProfileResponse.PreferredStore?.checkFutureDates(): Boolean? {
    // Returns null when the store, its openDate, or a parsable date is missing.
    this?.openDate?.let { itOpenDate ->
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime: Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime()

        return try {
            val storeDate = dateFormat.parse(itOpenDate)
            storeDate?.after(utcTime)
        } catch (e: ParseException) {
            null
        }
    }
    return null
}

package com.renrerel.utils.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates in the default time zone. Months are 1 to 12 here, as date pickers count them.
 */
object DateUtils {

    fun dateToString(date: Date, style: DateStyle): String =
        SimpleDateFormat(style.value, Locale.getDefault()).format(date)

    fun addDay(date: Date, days: Int): Date = calendar(date).apply { add(Calendar.DAY_OF_MONTH, days) }.time

    /**
     * Calendar days from start to end (nights of a stay), whatever the times of day; negative when
     * end is earlier.
     */
    fun getIntervalDays(start: Date, end: Date): Int {
        val from = startOfDay(start)
        val to = startOfDay(end)
        // Rounded, so a day made 23 or 25 hours long by daylight saving still counts as one.
        return Math.round((to.timeInMillis - from.timeInMillis) / 86_400_000.0).toInt()
    }

    fun getWeek(date: Date): Week = Week.values()[calendar(date).get(Calendar.DAY_OF_WEEK) - 1]

    fun getYear(date: Date): Int = calendar(date).get(Calendar.YEAR)

    fun getMonth(date: Date): Int = calendar(date).get(Calendar.MONTH) + 1

    fun getDay(date: Date): Int = calendar(date).get(Calendar.DAY_OF_MONTH)

    fun makeDate(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Date =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }.time

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun startOfDay(date: Date): Calendar = calendar(date).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

package com.ixritor.calendar

/**
 * What a [DayPickerView] reports: a first day tapped, a whole range picked (every day from the
 * first to the last, both included), or a range refused for its length.
 */
interface DatePickerController {
    fun onDayOfMonthSelected(day: MonthAdapter.CalendarDay?)

    fun onDateRangeSelected(dateList: List<MonthAdapter.CalendarDay>)

    fun alertSelectedFail(failEven: FailEven?)

    enum class FailEven {
        /** The range holds fewer days than leastDaysNum. */
        NO_REACH_LEAST_DAYS,
        /** The range holds more days than mostDaysNum. */
        NO_REACH_MOST_DAYS
    }
}

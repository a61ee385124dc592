/*
 * Builds each month's grid from scratch on bind: a title, a weekday row, then week rows of seven
 * equal cells, with blanks before the first day and after the last. Each day cell carries its
 * CalendarDay and is coloured by paint from the shared DataModel.selectedDays. Taps go to
 * onDayClick, which updates that same object, reports to the controller and rebinds every month so
 * the colours follow.
 */
package com.ixritor.calendar

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date

/**
 * One row per month of a [DayPickerView]: the month's title, the weekday names and its days,
 * Sunday first. Days before today cannot be picked. The first tap starts a range; a later day
 * ends it, an earlier or the same day starts it again.
 */
class MonthAdapter(private val model: DayPickerView.DataModel, private val controller: DatePickerController) :
    RecyclerView.Adapter<MonthAdapter.MonthHolder>() {

    /** A day of the calendar; [date] is its start. */
    class CalendarDay(millis: Long) : Comparable<CalendarDay> {
        val date: Date

        /**
         * Clearing the time fields in the default time zone makes two instants on the same local
         * day equal and comparable.
         */
        init {
            date = Calendar.getInstance().apply {
                timeInMillis = millis
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.time
        }

        override fun compareTo(other: CalendarDay) = date.compareTo(other.date)
        override fun equals(other: Any?) = other is CalendarDay && other.date == date
        override fun hashCode() = date.hashCode()
        override fun toString(): String = date.toString()
    }

    /** The picked range: [first] alone while the range is open, then [last] too. */
    class SelectedDays(var first: CalendarDay?, var last: CalendarDay?)

    class MonthHolder(val view: LinearLayout) : RecyclerView.ViewHolder(view)

    /**
     * Fixed when the adapter is built; this cutoff holds until a new adapter is made.
     */
    private val today = CalendarDay(System.currentTimeMillis())

    override fun getItemCount() = model.monthCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MonthHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val layout = holder.view
        // Rows are rebuilt on each bind because a recycled holder still carries another month's
        // cells.
        layout.removeAllViews()
        // clear() drops the current time, and add rolls the year: monthStart 11 at position 1
        // gives month 0 of the next year.
        val month = Calendar.getInstance().apply { clear(); set(model.yearStart, model.monthStart, 1); add(Calendar.MONTH, position) }
        layout.addView(cell(layout, "${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月").apply { textSize = 16f })
        var row = week(layout)
        "日一二三四五六".forEach { row.addView(cell(layout, it.toString()).apply { setTextColor(Color.GRAY) }) }
        row = week(layout)
        // SUNDAY is 1, so a month whose first day falls on a Wednesday (4) gets three blank cells.
        repeat(month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) { row.addView(cell(layout, "")) }
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (d in 1..days) {
            // Starts a new week row once the current row holds seven cells.
            if (row.childCount == 7) row = week(layout)
            month.set(Calendar.DAY_OF_MONTH, d)
            val day = CalendarDay(month.timeInMillis)
            row.addView(cell(layout, d.toString()).apply {
                tag = day
                // Set before paint, which reads isEnabled; a disabled cell does not react to taps.
                isEnabled = day >= today
                paint(this, day)
                setOnClickListener { onDayClick(day) }
            })
        }
        while (row.childCount < 7) row.addView(cell(layout, ""))
    }

    private fun week(layout: LinearLayout) = LinearLayout(layout.context).also { layout.addView(it) }

    private fun cell(layout: LinearLayout, text: String) = TextView(layout.context).apply {
        this.text = text
        gravity = Gravity.CENTER
        val height = (40 * resources.displayMetrics.density).toInt()
        // Zero width with weight 1 shares each row's width evenly among its seven cells; the
        // height is 40 dp.
        layoutParams = LinearLayout.LayoutParams(0, height, 1f)
    }

    private fun paint(view: TextView, day: CalendarDay) {
        val first = model.selectedDays?.first
        val last = model.selectedDays?.last
        // Endpoints are checked first. Days strictly between them are marked only once the range
        // is closed, so an open range shows only its first day.
        when {
            day == first || day == last -> { view.setBackgroundColor(Color.parseColor("#ffae0d")); view.setTextColor(Color.WHITE) }
            first != null && last != null && day > first && day < last -> {
                view.setBackgroundColor(Color.parseColor("#ffe7b8")); view.setTextColor(Color.parseColor("#333333"))
            }
            else -> { view.setBackgroundColor(Color.TRANSPARENT); view.setTextColor(Color.parseColor(if (view.isEnabled) "#333333" else "#cccccc")) }
        }
    }

    private fun onDayClick(day: CalendarDay) {
        val selected = model.selectedDays ?: SelectedDays(null, null).also { model.selectedDays = it }
        val first = selected.first
        // Starts over when nothing is picked yet, when a range is already complete, or when the
        // tap is on or before first.
        if (first == null || selected.last != null || day <= first) {
            selected.first = day
            selected.last = null
            controller.onDayOfMonthSelected(day)
        } else {
            val range = ArrayList<CalendarDay>()
            val c = Calendar.getInstance().apply { time = first.date }
            // Collects every day from first to the tapped day, both included; first on the 3rd and
            // a tap on the 5th gives three days.
            while (!c.time.after(day.date)) {
                range.add(CalendarDay(c.timeInMillis))
                c.add(Calendar.DAY_OF_MONTH, 1)
            }
            when {
                // On a refusal last stays null, so the range stays open on first and the next
                // later tap tries again. A leastDaysNum of 0 never refuses, and a mostDaysNum of 0
                // sets no upper limit.
                range.size < model.leastDaysNum -> controller.alertSelectedFail(DatePickerController.FailEven.NO_REACH_LEAST_DAYS)
                model.mostDaysNum > 0 && range.size > model.mostDaysNum ->
                    controller.alertSelectedFail(DatePickerController.FailEven.NO_REACH_MOST_DAYS)
                else -> {
                    selected.last = day
                    controller.onDateRangeSelected(range)
                }
            }
        }
        // Rebinds every month, since the old and new ranges can span several.
        notifyDataSetChanged()
    }
}

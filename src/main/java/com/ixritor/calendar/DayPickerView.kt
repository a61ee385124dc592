package com.ixritor.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list of months for picking a range of days; [setParameter] gives the months, the
 * allowed range length, the days picked at first and where the picks are reported.
 */
class DayPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    class DataModel {
        /** The first month shown: its year, and its month as Calendar.MONTH counts (0 = January). */
        var yearStart = 0
        var monthStart = 0
        var monthCount = 0
        /** Fewest and most days a range may hold, both ends counted; 0 leaves a side open. */
        var leastDaysNum = 0
        var mostDaysNum = 0
        var selectedDays: MonthAdapter.SelectedDays? = null
    }

    fun setParameter(dataModel: DataModel, controller: DatePickerController) {
        layoutManager = LinearLayoutManager(context)
        adapter = MonthAdapter(dataModel, controller)
    }
}

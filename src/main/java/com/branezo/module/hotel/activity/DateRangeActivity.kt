/*
 * Lets the user pick a check-in and check-out date range. newIntent packs the current range as
 * extras, and init seeds the calendar from them. When the calendar reports a non-empty range, the
 * activity returns it under the same keys with RESULT_OK and finishes.
 */
package com.branezo.module.hotel.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixritor.calendar.DatePickerController
import com.ixritor.calendar.DayPickerView
import com.ixritor.calendar.MonthAdapter
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar
import java.util.Calendar
import java.util.Date

class DateRangeActivity : BaseActivity() {
    companion object {
        val DATE_RANGE_START = "date_range_start"
        val DATE_RANGE_END = "date_range_end"

        /**
         * Both dates travel as Serializable extras, and init reads them back with
         * getSerializableExtra.
         */
        fun newIntent(context: Context , startDate: Date , endDate: Date): Intent {
            return Intent().apply {
                putExtra(DATE_RANGE_START , startDate)
                putExtra(DATE_RANGE_END , endDate)
                setClass(context , DateRangeActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = R.layout.hotel_calendar_picker_activity
        setContentView(layoutId)

        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar)
                .init("入住/离店日期" , object : AppToolbar.OnAppToolbarCallback {
                    override fun onBackClick() {
                        finish()
                    }
                })


        // Defaults fill in missing extras: no start means today, and no end means one day after
        // the start.
        val startDate = (intent.getSerializableExtra(DATE_RANGE_START) as? Date) ?: Date()
        val endDate = (intent.getSerializableExtra(DATE_RANGE_END) as? Date) ?: DateUtils.addDay(startDate , 1)

        // The calendar begins at the current month, whatever the start date is.
        val todayCal = Calendar.getInstance().apply { time = Date() }
        val dataModel = DayPickerView.DataModel().apply {
            yearStart = todayCal.get(Calendar.YEAR)
            monthStart = todayCal.get(Calendar.MONTH)
            // The calendar spans four months from the current month. The day limits are handed to
            // DayPickerView unchanged.
            monthCount = 4
            leastDaysNum = 2
            mostDaysNum = 30
            // Preselects the incoming range so the user sees their current choice.
            selectedDays = MonthAdapter.SelectedDays(MonthAdapter.CalendarDay(startDate.time) ,
                    MonthAdapter.CalendarDay(endDate.time))
        }
        findViewById<DayPickerView>(R.id.dayPickerView).setParameter(dataModel , object : DatePickerController {
            override fun onDayOfMonthSelected(day: MonthAdapter.CalendarDay?) {
                // do nothing
            }

            override fun onDateRangeSelected(dateList: List<MonthAdapter.CalendarDay>) {
                // An empty selection returns early, so no result is set and the screen stays open.
                if (dateList.size == 0) {
                    return
                }
                // The first entry becomes check-in and the last becomes check-out. For a list
                // covering three days, the middle day is ignored.
                setDateRangeResult(dateList.first().date , dateList.last().date)
            }

            override fun alertSelectedFail(failEven: DatePickerController.FailEven?) {

            }
        })
    }

    /**
     * The result extras use the same keys as newIntent, so callers read them with DATE_RANGE_START
     * and DATE_RANGE_END. Calling finish right away delivers the result to the caller.
     */
    private fun setDateRangeResult(startDate: Date , endDate: Date) {
        setResult(Activity.RESULT_OK , Intent().apply {
            putExtra(DATE_RANGE_START , startDate)
            putExtra(DATE_RANGE_END , endDate)
        })
        finish()
    }
}

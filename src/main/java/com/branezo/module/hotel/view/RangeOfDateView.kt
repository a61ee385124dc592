/*
 * Shows a check-in and a check-out date, each with its weekday name, plus the interval between
 * them, in one compound ConstraintLayout. Both constructors inflate the layout and cache its five
 * text views, so bindDate can be called any time after construction and overwrites all five texts
 * on each call.
 */
package com.branezo.module.hotel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.hotel.R

import java.util.Date

class RangeOfDateView : ConstraintLayout {

    private lateinit var tvCheckInDate: TextView
    private lateinit var tvCheckInDayOfWeek: TextView
    private lateinit var tvCheckOutDate: TextView
    private lateinit var tvCheckOutDayOfWeek: TextView
    private lateinit var tvDateInterval: TextView


    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Used when the view is declared in XML. The attrs are passed to the parent but not read here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the layout's children to this view, which is why the
        // findViewById calls below find them.
        View.inflate(context, R.layout.hotel_view_check_in_check_out_date_range, this)
        tvCheckInDate = findViewById(R.id.tvCheckInDate)
        tvCheckInDayOfWeek = findViewById(R.id.tvCheckInDayOfWeek)
        tvCheckOutDate = findViewById(R.id.tvCheckOutDate)
        tvCheckOutDayOfWeek = findViewById(R.id.tvCheckOutDayOfWeek)
        tvDateInterval = findViewById(R.id.tvDateInterval)
    }

    /**
     * Nothing checks that end follows start. The interval text shows whatever getIntervalDays
     * returns for the pair.
     */
    fun bindDate(start: Date, end: Date) {
        // check in
        tvCheckInDate.text = DateUtils.dateToString(start, DateStyle.MM_DD_CN)
        tvCheckInDayOfWeek.text = DateUtils.getWeek(start).chineseName

        // check out
        tvCheckOutDate.text = DateUtils.dateToString(end, DateStyle.MM_DD_CN)
        tvCheckOutDayOfWeek.text = DateUtils.getWeek(end).chineseName

        // interval
        tvDateInterval.text = context.getString(R.string.hotel_check_in_check_out_date_interval, DateUtils.getIntervalDays(start, end))
    }
}

/*
 * A white rounded card that inflates its own layout into itself when constructed, then shows an
 * order's booking contact name and phone number whenever bind is called.
 */
package com.branezo.module.hotel.orders.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrerel.kotlinx.dip2px
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderInfo

class BookingInfoView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        init()
    }

    private fun init() {
        val big = dip2px(18)
        val small = dip2px(12)
        View.inflate(context, R.layout.hotel_order_manage_booking_info_view, this)
        // Left and bottom padding are 18dp, top and right 12dp, each converted to pixels by dip2px
        // before use.
        setPadding(big, small, small, big)
        setBackgroundResource(R.drawable.hotel_bg_white_radius_0dp)
    }

    /* 绑定数据内容 */
    fun bind(order: OrderInfo) {
        // The text views are looked up on every call, so bind can be called again to show another
        // order.
        findViewById<TextView>(R.id.tvBookingPerson).text = order.contacter
        findViewById<TextView>(R.id.tvPhone).text = order.mobilePhone
    }

}

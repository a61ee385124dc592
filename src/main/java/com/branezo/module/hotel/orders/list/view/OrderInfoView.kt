/*
 * A white card with the same padding as the booking card that shows an order's number, creation
 * time and payment details. bind shows or hides the payment rows together as one group, depending
 * on whether the order is paid, then fills every text field.
 */
package com.branezo.module.hotel.orders.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.renrerel.kotlinx.dip2px
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderInfo

class OrderInfoView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        init()
    }

    private fun init() {
        val big = dip2px(18)
        val small = dip2px(12)
        View.inflate(context, R.layout.hotel_order_manage_order_info_view, this)
        setPadding(big, small, small, big)
        setBackgroundResource(R.drawable.hotel_bg_white_radius_0dp)
    }

    /* 绑定数据内容 */
    fun bind(order: OrderInfo) {
        // The Group toggles all payment views it references at once. Visibility is only written
        // when it differs, so rebinding an order with the same payment state leaves the views
        // untouched.
        if (order.isPayment) {
            val payGroup = findViewById<Group>(R.id.payGroup)
            if (payGroup.visibility != View.VISIBLE) {
                payGroup.visibility = View.VISIBLE
            }
        } else {
            val payGroup = findViewById<Group>(R.id.payGroup)
            if (payGroup.visibility != View.GONE) {
                payGroup.visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tvOrderNumber).text = order.orderNumber
        findViewById<TextView>(R.id.tvCreateTime).text = DateUtils.dateToString(order.createDate, DateStyle.YYYY_MM_DD_HH_MM_SS)

        // Payment mode and time are filled even when the group is hidden, so their text is already
        // in place if a later bind shows the group.
        findViewById<TextView>(R.id.tvPayType).text = order.paymentModeNotice
        findViewById<TextView>(R.id.tvPayTime).text = DateUtils.dateToString(order.paymentTime, DateStyle.YYYY_MM_DD_HH_MM_SS)
    }

}

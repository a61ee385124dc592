/*
 * Binds one room row. The left text is the stay's begin date as month and day, and the right text
 * is the price, laid out according to whether the room has a member rate. Member rows add the
 * discount level to the date and show the list price struck through before the actual price. Other
 * rows show the room quantity times the actual price.
 */
package com.branezo.module.hotel.booking.cost

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.hotel.R

class RoomRateProvider : BaseItemProvider<ItemRoomRate, BaseViewHolder>() {
    override fun viewType(): Int {
        return Item.RoomRateItem
    }

    override fun layout(): Int {
        return R.layout.hotel_booking_cost_details_item_room_rate
    }

    override fun convert(helper: BaseViewHolder, data: ItemRoomRate, position: Int) {
        val item = data.info
        val beginTime = item.beginTime
        val text: String
        if (item.isMember) {
            val time: String = DateUtils.dateToString(beginTime, DateStyle.MM_DD)
            // The discount is scaled by ten and truncated: 0.85 gives 8.5, which becomes 8, so the
            // row reads like "(会员专享8折)".
            val zhe = (item.discount * 10).toInt()
            text = String.format("%s(会员专享%s折)", time, zhe)
            val tvMoney = helper.getView<TextView>(R.id.tvMoney)
            val builder = SpannableStringBuilder()
            // original price struck through, followed by the actual price
            builder.append(
                String.format("￥%s", item.price),
                StrikethroughSpan(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // This price is appended after the span's end, and INCLUSIVE_EXCLUSIVE stops the
            // strikethrough from covering it; a price of 300 and an actual amount of 255 read
            // "￥300" struck, then "￥255".
            tvMoney.text = builder.append(String.format("￥%s", item.actualMoney))
        } else {
            text = DateUtils.dateToString(beginTime, DateStyle.MM_DD)
            val tvMoney = helper.getView<TextView>(R.id.tvMoney)
            val count = item.roomQuantity
            // The %d needs roomQuantity to be an integer type; a quantity of 2 at 150 reads "2 x
            // ￥150".
            tvMoney.text = String.format("%d x ￥%s", count, item.actualMoney)
        }
        // Both branches set text, so the date label is written once here.
        val tvText = helper.getView<TextView>(R.id.tvText)
        tvText.text=text
    }

}

/*
 * Binds a group heading row by copying the ItemRoomRateTitle's prepared text into tvTitle. All the
 * text content comes from CostDetailsFragment, so this provider only displays it.
 */
package com.branezo.module.hotel.booking.cost

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.branezo.module.hotel.R

class RoomRateTitleProvider : BaseItemProvider<ItemRoomRateTitle, BaseViewHolder>() {
    override fun viewType(): Int {
        // Must equal the code ItemRoomRateTitle passes to Item so that heading rows reach this
        // provider.
        return Item.RoomRateTitle
    }

    override fun layout(): Int {
        return R.layout.hotel_booking_cost_details_item_room_rate_title
    }

    override fun convert(helper: BaseViewHolder, data: ItemRoomRateTitle, position: Int) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = data.title
    }
}

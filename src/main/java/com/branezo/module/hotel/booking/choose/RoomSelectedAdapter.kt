/*
 * Binds each RoomInfo in the given list to a hotel_booking_choose_room_room_selected_item row,
 * showing only its roomNo in tvRoomNumber.
 */
package com.branezo.module.hotel.booking.choose

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.choose.api.RoomInfo

class RoomSelectedAdapter(data: List<RoomInfo>?)
    : BaseQuickAdapter<RoomInfo, BaseViewHolder>(R.layout.hotel_booking_choose_room_room_selected_item, data){
    override fun convert(vh: BaseViewHolder, room: RoomInfo) {
        vh.setText(R.id.tvRoomNumber, room.roomNo)
    }
}

/*
 * Renders a sectioned room list in which header rows show a floor label and item rows show one
 * room's type name and number. The adapter library calls convertHead for section headers and
 * convert for item rows. The item override unwraps the section's t and passes it to the private
 * RoomInfo overload, which picks text colors and a background from the room's state and selection
 * flag.
 */
package com.branezo.module.hotel.booking.choose

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.choose.api.RoomInfo

/**
 * The item layout is passed first and the section header layout second; the data list may be null.
 */
internal class Adapter(data: List<RoomFloorSection>?)
    : BaseSectionQuickAdapter<RoomFloorSection, BaseViewHolder>(R.layout.hotel_booking_choose_room_room_category_item
        , R.layout.hotel_booking_choose_room_room_category_section, data) {

    override fun convert(helper: BaseViewHolder, item: RoomFloorSection) {
        val t = item.t
        convert(helper, t)
    }

    override fun convertHead(vh: BaseViewHolder, item: RoomFloorSection) {
        vh.setText(R.id.tvFloor, item.header)
    }

    /**
     * The three looks are exclusive, and state is checked first. Any state other than 1 is drawn
     * as unavailable even when userSelected is true, so state 0 with userSelected true still gets
     * the unavailable style. Otherwise userSelected gives white text on the selected background,
     * and all other rooms get the available colors.
     */
    private fun convert(vh: BaseViewHolder, item: RoomInfo) {
        val tvRoomCategory = vh.getView<TextView>(R.id.tvRoomCategory)
        val tvRoomNumber = vh.getView<TextView>(R.id.tvRoomNumber)
        tvRoomCategory.text = item.roomTypeName
        tvRoomNumber.text = item.roomNo

        // Every branch sets both text colors and the background because view holders are recycled.
        // A branch that skipped one of them would keep the style of a previously bound row.
        if (item.state != 1) {
            tvRoomCategory.setTextColor(tvRoomCategory.context.resources.getColor(R.color.hotel_reserve_choose_room_reserve_unavailable))
            tvRoomNumber.setTextColor(tvRoomNumber.context.resources.getColor(R.color.hotel_reserve_choose_room_reserve_unavailable))
            vh.getView<View>(R.id.layoutItem).setBackgroundResource(R.drawable.hotel_bg_reserve_choose_room_reserve_unavailable)
        } else if (item.userSelected) {
            tvRoomCategory.setTextColor(Color.parseColor("#ffffff"))
            tvRoomNumber.setTextColor(Color.parseColor("#ffffff"))
            vh.getView<View>(R.id.layoutItem).setBackgroundResource(R.drawable.hotel_bg_reserve_choose_room_reserve_selected)
        } else {
            tvRoomCategory.setTextColor(tvRoomCategory.context.resources.getColor(R.color.hotel_reserve_choose_room_reserve_available))
            tvRoomNumber.setTextColor(tvRoomNumber.context.resources.getColor(R.color.hotel_reserve_choose_room_reserve_available))
            vh.getView<View>(R.id.layoutItem).setBackgroundResource(R.drawable.hotel_bg_reserve_choose_room_reserve_available)
        }
    }
}

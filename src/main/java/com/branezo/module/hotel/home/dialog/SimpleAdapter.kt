/*
 * Fills each facility grid cell: the facility's name and nameNotice are inserted into one string
 * resource, and the result is rendered as HTML in the cell's TextView.
 */
package com.branezo.module.hotel.home.dialog

import android.text.Html
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.hotel.RoomTypeFacility
import com.branezo.module.hotel.R

class SimpleAdapter(facilityList: List<RoomTypeFacility>) : BaseQuickAdapter<RoomTypeFacility, BaseViewHolder>(R.layout.hotel_intro_room_type_details_dialog_facility_item, facilityList) {
    override fun convert(vh: BaseViewHolder, facility: RoomTypeFacility) {
        val textView = vh.getView<TextView>(R.id.tvFacility)
        textView.text = Html.fromHtml(
            textView.context.getString(R.string.hotel_hotel_room_type_facility, facility.name, facility.nameNotice)
        )
    }

}

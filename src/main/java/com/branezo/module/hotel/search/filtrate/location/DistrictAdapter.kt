/*
 * Binds each NearByWrapper to a row showing the nearby's name, styled by its checked flag. A
 * checked item gets blue text and a checked checkbox icon at the end; an unchecked item gets grey
 * text and an unchecked icon.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class DistrictAdapter(datas: MutableList<NearByWrapper>?) :
    BaseQuickAdapter<NearByWrapper, BaseViewHolder>(R.layout.hotel_search_filtrate_distance_item, datas) {

    override fun convert(helper: BaseViewHolder, item: NearByWrapper) {
        val tv = helper.getView<TextView>(R.id.tvType)
        tv.text = item.nearby.name

        // Both branches set the colour and the icon, because a recycled row may still carry the
        // previous item's styling.
        if (item.checked) {
            tv.setTextColor(Color.parseColor("#5093f9"))
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.hotel_ic_checkbox1_checked, 0)
        } else {
            tv.setTextColor(Color.parseColor("#555F72"))
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.hotel_ic_checkbox1_normal, 0)
        }
    }
}

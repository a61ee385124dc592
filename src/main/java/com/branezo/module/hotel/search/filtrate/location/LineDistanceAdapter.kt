/*
 * Binds each LineDistanceWrapper to a row labelled with its distance text. A checked item gets
 * blue text and a check icon at the end; an unchecked item gets grey text and no icon.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class LineDistanceAdapter constructor(datas: List<LineDistanceWrapper>?) :
    BaseQuickAdapter<LineDistanceWrapper, BaseViewHolder>(R.layout.hotel_search_filtrate_distance_item, datas) {

    override fun convert(helper: BaseViewHolder, item: LineDistanceWrapper) {
        val tv = helper.getView<TextView>(R.id.tvType)
        tv.text = item.lineDistance.text

        if (item.checked) {
            tv.setTextColor(Color.parseColor("#5093f9"))
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.hotel_ic_search_filtrate_checked, 0)
        } else {
            tv.setTextColor(Color.parseColor("#555F72"))
            // Passing 0 for every side clears any icon left over from a checked row this view
            // showed before.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

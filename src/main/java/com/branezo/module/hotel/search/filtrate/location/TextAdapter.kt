/*
 * Binds each wrapped nearby entry to one row that shows its name. Checked rows get blue text and a
 * trailing check icon. Unchecked rows get gray text and no icon.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class TextAdapter(datas: List<NearByWrapper>?) :
    BaseQuickAdapter<NearByWrapper, BaseViewHolder>(R.layout.hotel_search_filtrate_distance_item, datas) {
    override fun convert(helper: BaseViewHolder, item: NearByWrapper) {
        val tvType = helper.getView<TextView>(R.id.tvType)
        tvType.text = item.nearby.name
        if (item.checked) {
            tvType.setTextColor(Color.parseColor("#5093f9"))
            // The relative call puts the icon on the end side, so it follows the layout direction.
            tvType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.hotel_ic_search_filtrate_checked, 0)
        } else {
            tvType.setTextColor(Color.parseColor("#555F72"))
            // Rows are recycled, so the icon must be cleared explicitly or a reused view could
            // keep it from a checked item.
            tvType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

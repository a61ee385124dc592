/*
 * Shows one facility entry as a line of text: create inflates the row under its parent, and bind
 * copies the entry's text into that row.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHFacilityItem(itemView: View) : VHBase<FacilityItem>(itemView) {

    /**
     * Looked up once, on first bind, then cached for every later bind of this holder.
     */
    private val tvItemText by lazy { itemView.findViewById<TextView>(R.id.tvItemText) }

    override fun bind(data: FacilityItem) {
        tvItemText.text = data.text
    }

    companion object {
        fun create(parent: ViewGroup): VHFacilityItem {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.hotel_intro_detail_item_facility_item, parent, false)
            return VHFacilityItem(itemView)
        }
    }
}

/*
 * Shows a facility type label: create inflates the type row under the given parent, and bind sets
 * the label from the item's type text.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHFacilityType(itemView: View) : VHBase<FacilityType>(itemView) {

    /**
     * Resolved lazily, so the lookup runs on first bind rather than when the holder is
     * constructed.
     */
    private val tvFacilityType by lazy { itemView.findViewById<TextView>(R.id.tvFacilityType) }

    override fun bind(data: FacilityType) {
        tvFacilityType.text = data.typeText
    }

    companion object {
        fun create(parent: ViewGroup): VHFacilityType {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.hotel_intro_detail_item_facility_type, parent, false)
            return VHFacilityType(itemView)
        }
    }
}

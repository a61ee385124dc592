/*
 * Shows a facility section heading: create inflates the title row, and bind writes the heading
 * text into it each time the holder is bound.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHFacilityTitle(itemView: View) : VHBase<FacilityTitle>(itemView) {

    private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tvTitle) }

    override fun bind(data: FacilityTitle) {
        tvTitle.text = data.title
    }

    companion object {
        fun create(parent: ViewGroup): VHFacilityTitle {
            // Passing false gives the row the parent's layout params but leaves attaching it to
            // the caller.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.hotel_intro_detail_item_title, parent, false)
            return VHFacilityTitle(itemView)
        }
    }
}

/*
 * Shows a TrafficHead row: create inflates the row layout, and each bind copies data.head into the
 * one TextView, which is looked up on first use and then cached for the row's life.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHTrafficHead(itemView: View) : VHBase<TrafficHead>(itemView) {

    private val tvHead by lazy {
        itemView.findViewById<TextView>(R.id.tvHead)
    }

    override fun bind(data: TrafficHead) {
        tvHead.text = data.head
    }

    companion object {

        /**
         * Inflates with the parent for layout params but does not attach the view; the caller adds
         * it.
         */
        fun create(parent: ViewGroup): VHTrafficHead
                = VHTrafficHead(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.hotel_intro_detail_item_head, parent, false)
        )

    }
}

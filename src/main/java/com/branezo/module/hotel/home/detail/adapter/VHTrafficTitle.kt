/*
 * Shows a TrafficTitle row: create inflates the title layout, and each bind writes data.title into
 * the one TextView, found on first use and then reused for later binds.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHTrafficTitle(itemView: View) : VHBase<TrafficTitle>(itemView) {

    private val tvTitle by lazy {
        itemView.findViewById<TextView>(R.id.tvTitle)
    }

    override fun bind(data: TrafficTitle) {
        tvTitle.text = data.title
    }

    companion object {

        /**
         * The parent supplies layout params only; the view is not attached here.
         */
        fun create(parent: ViewGroup): VHTrafficTitle
                = VHTrafficTitle(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.hotel_intro_detail_item_title, parent, false)
        )

    }

}

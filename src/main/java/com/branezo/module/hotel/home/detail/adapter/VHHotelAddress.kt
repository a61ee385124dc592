/*
 * Shows the hotel address as a single text row: create inflates the address layout, and bind puts
 * the item's address string into it.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHHotelAddress(itemView: View) : VHBase<HotelAddress>(itemView) {

    private val tvAddress by lazy { itemView.findViewById<TextView>(R.id.tvAddress) }

    override fun bind(data: HotelAddress) {
        // Each bind overwrites the previous text, so a reused holder never shows a stale address.
        tvAddress.text = data.address
    }

    companion object {

        fun create(parent: ViewGroup): VHHotelAddress {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.hotel_intro_detail_item_hotel_address, parent, false)
            return VHHotelAddress(itemView)
        }
    }

}

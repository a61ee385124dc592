/*
 * Fills the hotel introduction block with five fields from one Intro item. create inflates the
 * layout without attaching it to the parent. bind then writes the decoration time, opening time,
 * storey count, room count and intro text into their own TextViews. Each view is found lazily on
 * the first bind and reused after that.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.hotel.R

class VHIntro(itemView: View) : VHBase<Intro>(itemView) {

    /**
     * The five lazy lookups below each search the inflated row only once, because the holder keeps
     * the result.
     */
    private val tvIntroDecorateYear by lazy {
        itemView.findViewById<TextView>(
            R.id.tvIntroDecorateYear
        )
    }
    private val tvIntroOpenYear by lazy { itemView.findViewById<TextView>(R.id.tvIntroOpenYear) }
    private val tvIntroFloorHeight by lazy {
        itemView.findViewById<TextView>(
            R.id.tvIntroFloorHeight
        )
    }
    private val tvIntroRoomNumber by lazy {
        itemView.findViewById<TextView>(
            R.id.tvIntroRoomNumber
        )
    }
    private val tvIntroHotelIntro by lazy {
        itemView.findViewById<TextView>(
            R.id.tvIntroHotelIntro
        )
    }

    /**
     * The first four values go through toString, so they appear as plain text with no unit or
     * formatting added.
     */
    override fun bind(data: Intro) {
        tvIntroDecorateYear.text = data.decorationTime.toString()
        tvIntroOpenYear.text = data.openTime.toString()
        tvIntroFloorHeight.text = data.storeyCount.toString()
        tvIntroRoomNumber.text = data.roomCount.toString()
        tvIntroHotelIntro.text = data.intro
    }

    companion object {
        fun create(parent: ViewGroup): VHIntro {
            // The layout params come from the parent, but the view is not added to it here.
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.hotel_intro_detail_item_intro, parent, false)
            return VHIntro(itemView)
        }
    }
}

/*
 * Shows the hotel detail page as one RecyclerView list of mixed rows, each an Item subclass that
 * carries its own type code. getItemViewType hands that code to RecyclerView, onCreateViewHolder
 * turns it into a matching holder class, and onBindViewHolder uses the holder's class to decide
 * which Item subclass to cast the row to. The whole list is swapped at once through setNewData,
 * which redraws every row.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts with an empty list, so the item count is zero until data is set.
 */
class Adapter(
        private var mDatas: List<Item> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getDatas(): List<Item> {
        return mDatas
    }

    /**
     * A null list is stored as empty, so later size and index calls never see null.
     */
    fun setNewData(datas: List<Item>?) {
        mDatas = datas ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The code comes from the item's constructor, e.g. a TrafficTitle row yields 5.
        return mDatas[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Each type code gets its own holder class; any code outside the eight listed falls
        // through to the facility title holder.
        when (viewType) {
            Item.itemTypeFacilityTitle -> {
                holder = VHFacilityTitle.create(parent)
            }
            Item.itemTypeFacilityType -> {
                holder = VHFacilityType.create(parent)
            }
            Item.itemTypeFacilityItem -> {
                holder = VHFacilityItem.create(parent)
            }
            Item.itemTypeIntro -> {
                holder = VHIntro.create(parent)
            }
            Item.itemTypeTrafficHead -> {
                holder = VHTrafficHead.create(parent)
            }
            Item.itemTypeTrafficTitle -> {
                holder = VHTrafficTitle.create(parent)
            }
            Item.itemTypeTrafficLandmark -> {
                holder = VHTrafficLandmark.create(parent)
            }

            Item.itemTypeHotelAddress -> {
                holder = VHHotelAddress.create(parent)
            }
            else -> {
                holder = VHFacilityTitle.create(parent)
            }
        }
        return holder

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDatas[position]
        // Each cast matches the holder only because every Item subclass passes its own code, which
        // chose this holder in onCreateViewHolder; a holder class not listed here is left unbound.
        if (holder is VHFacilityTitle) {
            holder.bind(item as FacilityTitle)
        } else if (holder is VHFacilityType) {
            holder.bind(item as FacilityType)
        } else if (holder is VHFacilityItem) {
            holder.bind(item as FacilityItem)
        } else if (holder is VHIntro) {
            holder.bind(item as Intro)
        } else if (holder is VHTrafficHead) {
            holder.bind(item as TrafficHead)
        } else if (holder is VHTrafficTitle) {
            holder.bind(item as TrafficTitle)
        } else if (holder is VHTrafficLandmark) {
            holder.bind(item as TrafficLandmark)
        } else if (holder is VHHotelAddress) {
            holder.bind(item as HotelAddress)
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }
}

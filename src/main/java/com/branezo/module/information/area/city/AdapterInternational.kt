/*
 * Adapts a flat list of Item rows for international cities to a RecyclerView: section headers, a
 * location row and city rows. Each holder is chosen by the item's type code and bound after a cast
 * to its subclass, and unknown types get an empty holder that is never bound.
 */
package com.branezo.module.information.area.city

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 国际城市adapter
 */
class AdapterInternational : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var mData: List<Item> = emptyList()

    fun getMData(): List<Item> = mData
    fun setMData(mData: List<Item>) {
        this.mData = mData
    }

    /**
     * A null list shows as empty, and notifyDataSetChanged redraws every row.
     */
    fun setNewData(data: List<Item>?) {
        this.mData = data ?: emptyList()
        notifyDataSetChanged()
    }



    override fun getItemViewType(position: Int): Int {
        return mData[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0: 分组标题, 1: 定位, 4: 国际城市
        return when (viewType) {
            Item.TypeSection -> VHItemSection.create(parent)
            Item.TypeLocation -> VHItemLocation.create(parent)
            Item.TypeInternationalCity -> VHItemInternationalCity.create(parent)
            else -> VHItemEmpty.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        // A type code that does not match the item's class makes the cast throw.
        when (holder) {
            is VHItemSection -> holder.bind(item as ItemSection)
            is VHItemLocation -> holder.bind(item as ItemLocation)
            is VHItemInternationalCity -> holder.bind(item as ItemInternationalCity)
        }
    }

}

/*
 * Adapts a flat list of Item rows to a RecyclerView. It picks a view holder from each item's type
 * code and casts the item to the matching subclass when binding. It also maps an index letter to
 * the position of the first section header whose letter starts with it, and caches each hit in
 * letterIndex; setNewData clears that cache when it replaces the list.
 */
package com.branezo.module.information.area.city

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class AdapterDomestic : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps a letter to an adapter position. Only found positions are stored, so a letter with no
     * match is scanned again on every call.
     */
    private val letterIndex = hashMapOf<String, Int>()

    internal var mData: List<Item> = emptyList()


    fun getMData(): List<Item> = mData
    /**
     * Replaces the list only; unlike setNewData it neither clears letterIndex nor notifies the
     * RecyclerView.
     */
    fun setMData(mData: List<Item>) {
        this.mData = mData
    }

    fun setNewData(data: List<Item>?) {
        this.mData = data ?: emptyList()
        letterIndex.clear()
        notifyDataSetChanged()
    }
    /**
     * A letter starting with 定 returns 0 with no scan and no cache entry; any other letter takes
     * the first header that matches. With headers A at 1 and B at 4, asking for B scans to 4 and
     * stores B→4, and later calls read it from the map. Returns -1 when no header matches.
     */
    fun getLetterPosition(letter: String): Int {
        var position = -1
        val toInt: Int = letterIndex[letter] ?: -1
        if (toInt != -1) {
            position = toInt
            return position
        } else if (letter.startsWith("定")) {
            return 0
        } else {
            mData.forEachIndexed { index, item ->
                if (item is ItemSection) {
                    if (item.letter.startsWith(letter)) {
                        letterIndex[letter] = index
                        return index
                    }
                }
            }
        }
        return position
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0: 分组标题, 1: 定位, 2: 热门城市, 3: 城市
        return when (viewType) {
            Item.TypeSection -> VHItemSection.create(parent)
            Item.TypeLocation -> VHItemLocation.create(parent)
            Item.TypeHotCities -> VHItemHotCities.create(parent)
            Item.TypeCity -> VHItemCity.create(parent)
            else -> VHItemEmpty.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        // Each item's class must match its type code or the cast throws. A VHItemEmpty holder
        // matches no branch and stays unbound.
        when (holder) {
            is VHItemSection -> holder.bind(item as ItemSection)
            is VHItemLocation -> holder.bind(item as ItemLocation)
            is VHItemHotCities -> holder.bind(item as ItemHotCities)
            is VHItemCity -> holder.bind(item as ItemCity)
        }
    }

}

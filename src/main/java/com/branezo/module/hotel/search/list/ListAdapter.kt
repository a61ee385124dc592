/*
 * Binds ListItem rows through three providers chosen by each item's type; binding a row also asks
 * a separately submitted PagedList to load near that position, though the rows shown come from the
 * adapter's own data.
 */
package com.branezo.module.hotel.search.list

import androidx.paging.PagedList

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.branezo.module.hotel.search.api.HotelEntity

class ListAdapter(datas: List<ListItem>?)
    : MultipleItemRvAdapter<ListItem, BaseViewHolder>(datas) {
    init {
        // Triggers the base class's provider setup, which calls registerItemProvider.
        finishInitialize()
    }

    private var pagedList: PagedList<HotelEntity>? = null

    fun submitList(p: PagedList<HotelEntity>) {
        pagedList = p
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Let the paged list fetch the pages around the bound position
        try {
            pagedList?.loadAround(position)
        } catch (e: Exception) {
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(ItemEmptyProvider())
        mProviderDelegate.registerProvider(ItemHotelProvider())
        mProviderDelegate.registerProvider(ItemConditionProvider())
    }

    /**
     * Each registered provider is matched against this value.
     */
    override fun getViewType(item: ListItem): Int {
        return item.type
    }
}

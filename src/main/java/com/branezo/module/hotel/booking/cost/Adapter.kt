/*
 * Builds a multi-type RecyclerView adapter for Item rows, where each registered provider renders
 * one item type, chosen by matching the item's type code to the provider's viewType.
 */
package com.branezo.module.hotel.booking.cost

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class Adapter(datas: List<Item>?) : MultipleItemRvAdapter<Item, BaseViewHolder>(datas) {
    init {
        // Runs at construction so that registerItemProvider fills mProviderDelegate before any row
        // is bound.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RoomRateTitleProvider())
        mProviderDelegate.registerProvider(RoomRateProvider())
        mProviderDelegate.registerProvider(TotalProvider())
        mProviderDelegate.registerProvider(DividerProvider())
    }

    /**
     * The view type is whatever code the Item subclass passed to Item's constructor.
     */
    override fun getViewType(item: Item): Int {
        return item.type
    }
}

/*
 * Renders the divider row between membership groups; its layout is fixed and has nothing to bind,
 * so convert is empty.
 */
package com.branezo.module.hotel.booking.cost

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.branezo.module.hotel.R

class DividerProvider : BaseItemProvider<ItemDivider, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.hotel_booking_cost_details_item_divider
    }

    override fun convert(helper: BaseViewHolder, data: ItemDivider, position: Int) {}

    override fun viewType(): Int {
        // Must match the code ItemDivider passes to Item so that divider rows route here.
        return Item.Divider
    }
}

/*
 * Draws one hotel row by handing the row's HotelEntity to a HotelIntroView.
 */
package com.branezo.module.hotel.search.list

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.LocalHotelEntity
import com.branezo.module.hotel.search.view.HotelIntroView

class ItemHotelProvider : BaseItemProvider<ItemHotel, BaseViewHolder>() {
    override fun layout(): Int = R.layout.hotel_search_result_list_item

    override fun convert(vh: BaseViewHolder, data: ItemHotel, position: Int) {
        // The entity is wrapped in a LocalHotelEntity with null as its first two arguments.
        vh.getView<HotelIntroView>(R.id.hotelIntroView)
            .bindData(LocalHotelEntity(null, null, data.entity))
    }

    override fun viewType(): Int = ListItem.TypeHotel
}

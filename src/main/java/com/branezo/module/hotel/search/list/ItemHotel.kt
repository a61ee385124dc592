package com.branezo.module.hotel.search.list

import com.branezo.module.hotel.search.api.HotelEntity

/**
 * View type ListItem.TypeHotel pairs this with ItemHotelProvider.
 */
class ItemHotel(val entity: HotelEntity) : ListItem(ListItem.TypeHotel)

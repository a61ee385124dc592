package com.branezo.module.hotel.search.list

import com.branezo.module.hotel.search.api.HotelEntity

/**
 * View type 1 pairs this with ItemHotelProvider.
 */
class ItemHotel(val entity: HotelEntity) : ListItem(1)

/*
 * One room row wrapping an OrderRoom, tagged for RoomRateProvider.
 */
package com.branezo.module.hotel.booking.cost

import com.branezo.module.hotel.booking.OrderRoom

data class ItemRoomRate(val info: OrderRoom) : Item(Item.RoomRateItem)

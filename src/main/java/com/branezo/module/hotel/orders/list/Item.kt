/*
 * Order row wrapping an OrderInfo, always of type TYPE_ITEM, with a mutable isCheatDeleted flag.
 */
package com.branezo.module.hotel.orders.list

import com.branezo.module.hotel.booking.OrderInfo

data class Item (
        val order: OrderInfo,
        var isCheatDeleted: Boolean = false) : BaseItem(TYPE_ITEM)

/*
 * A summary row carrying the saved amount and the order total.
 */
package com.branezo.module.hotel.booking.cost

data class ItemTotal(
    val discounts: Float,
    val total: Float
) : Item(Item.Total)

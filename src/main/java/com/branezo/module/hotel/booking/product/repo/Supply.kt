/*
 * Holds one supply option with its price, quantity and image; isDefault and showImg may be null.
 */
package com.branezo.module.hotel.booking.product.repo

data class Supply(
    val brandName: String,
    val ID: String,
    val suppliesID: String,
    val isDefault: Boolean?,
    val price: Float,
    val quantity: Int,
    val showImg: String?,
    val suppliesName: String
)

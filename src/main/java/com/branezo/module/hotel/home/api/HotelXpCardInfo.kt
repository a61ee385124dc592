/*
 * Holds one hotel experience card offer, with its name, price, state, description and list of
 * XpCardTemplateGift entries.
 */
package com.branezo.module.hotel.home.api

data class HotelXpCardInfo(
    val cardName: String,
    val explain: String,
    val HotelAddress: String,
    val HotelCity: String,
    val HotelID: Long,
    val HotelName: String,
    val ID: Long,
    val price: Float,
    val State: Int,
    val StateDesc: String,
    val xpCardTemplateGiftApi: List<XpCardTemplateGift>
)

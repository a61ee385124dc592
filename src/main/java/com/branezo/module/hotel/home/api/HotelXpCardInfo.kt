package com.branezo.module.hotel.home.api

/**
 * Equality and copy use every field, including the gift list.
 */
data class HotelXpCardInfo(
    val CardName: String,
    val Explain: String,
    val HotelAddress: String,
    val HotelCity: String,
    val HotelID: Long,
    val HotelName: String,
    val ID: Long,
    val Price: Float,
    val State: Int,
    val StateDesc: String,
    val XpCardTemplateGiftApi: List<XpCardTemplateGift>
)

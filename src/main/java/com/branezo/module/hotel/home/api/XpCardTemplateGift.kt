package com.branezo.module.hotel.home.api

/**
 * Quantity is read together with Unit; XpCardTemplateID ties each gift to a template.
 */
data class XpCardTemplateGift(
    val GiftExplain: String,
    val GiftName: String,
    val ID: Long,
    val Quantity: Int,
    val Unit: String,
    val XpCardTemplateID: Long
)

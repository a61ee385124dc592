/*
 * Immutable value record of one gift's name, explanation, quantity and unit, with two IDs.
 */
package com.branezo.module.hotel.home.api

data class XpCardTemplateGift(
    val giftExplain: String,
    val giftName: String,
    val ID: Long,
    val quantity: Int,
    val unit: String,
    val XpCardTemplateID: Long
)

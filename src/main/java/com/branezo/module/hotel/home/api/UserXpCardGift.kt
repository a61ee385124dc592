package com.branezo.module.hotel.home.api

import java.util.Date

/**
 * UsedTime is declared nullable, unlike every other field of a gift.
 */
data class UserXpCardGift(val GiftExplain: String,
                          val GiftName: String,
                          val ID: Long,
                          val IsUsed: Boolean,
                          val UsedTime: Date?,
                          val XpCardID: Long)

/*
 * One gift on a held experience card, listed inside UserXpCardInfo.
 */
package com.branezo.module.hotel.home.api

import java.util.Date

/**
 * UsedTime may be null, so readers must handle a missing time.
 */
data class UserXpCardGift(val giftExplain: String,
                          val giftName: String,
                          val ID: Long,
                          val isUsed: Boolean,
                          val UsedTime: Date?,
                          val XpCardID: Long)

/*
 * An experience card held by a user, as returned by queryUserExpeCard, with its hotel, owner,
 * state and gifts.
 */
package com.branezo.module.hotel.home.api

import java.util.Date

/**
 * State is a numeric code that comes paired with the StateDesc text. Every field is non-nullable,
 * including the userXpCardGift list, so readers can use them without null checks.
 */
data class UserXpCardInfo(val cardName: String,
                          val explain: String,
                          val Gender: Int,
                          val giveDate: Date,
                          val HotelID: Long,
                          val hotelName: String,
                          val ID: Long,
                          val MobilePhone: String,           //手机号
                          val State: Int,
                          val StateDesc: String,
                          val UserID: Long,                  //会员ID
                          val UserName: String,
                          val userXpCardGift: List<UserXpCardGift>,
                          val XpCardTemplateID: Long             //模板卡ID
)

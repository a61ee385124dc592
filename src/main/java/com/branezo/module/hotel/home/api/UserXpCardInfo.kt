package com.branezo.module.hotel.home.api

import java.util.Date

/**
 * One experience card a user holds, with its gifts in UserXpCardGift. State is a numeric code and
 * StateDesc is the text to show for it.
 */
data class UserXpCardInfo(val CardName: String,
                          val Explain: String,
                          val Gender: Int,
                          val GiveDate: Date,
                          val HotelID: Long,
                          val HotelName: String,
                          val ID: Long,
                          val MobilePhone: String,           //手机号
                          val State: Int,
                          val StateDesc: String,
                          val UserID: Long,                  //会员ID
                          val UserName: String,
                          val UserXpCardGift: List<UserXpCardGift>,
                          val XpCardTemplateID: Long             //模板卡ID
)

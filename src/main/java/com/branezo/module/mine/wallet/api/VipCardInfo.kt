/*
 * One membership card from the card list query, with its price, discount terms, validity and
 * display backgrounds.
 */
package com.branezo.module.mine.wallet.api

/**
 * Only the rule text and the two backgrounds are nullable; all other fields must be present.
 */
data class VipCardInfo(
    val ID: Long,
    val cardCode: String,
    val cardName: String,
    //金额
    val Money: Float,
    //售价
    val price: Float,
    //消费比例
    val ConsumptionRatio: Int,
    val cardType: Int,
    val cardTypeName: String,
    val effectiveDays: Int,
    //折扣次数(天或次)
    val DiscountQuantity: Int,
    val Discount: Float,
    val SecondDiscount: Float,
    val IsNoStop: Boolean,
    val IsNoDeposit: Boolean,
    //	权益说明
    val ruleDescription: String?,
    //保留时间
    val RetentionTime: Int,
    //	退卡时长
    val CheckOutTime: Int,
    //会员等级
    val CardLevel: Int,
    //	卡背景
    val cardBackground: String?,
    //个性背景
    val PersonalBackground: String?
)

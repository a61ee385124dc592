package com.branezo.network.entity

import java.util.Date

/**
 * 优惠券
 */
data class CouponInfo(
    val ID: Long,//优惠券账户
    val amount: Float,//金额
    val StartDate: Date,//开始计时
    val endDate: Date,//结束时间
    val AddTime: Date,//发放时间
    val State: Int,//状态
    val mincost: Float,//满多少使用
    val title: String //活动标题
)

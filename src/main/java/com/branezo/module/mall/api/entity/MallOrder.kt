package com.branezo.module.mall.api.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * 商城订单
 */
@Parcelize
data class MallOrder(
    val ID: String,
    /** 订单状态 (MallOrderStatus) */
    val state: Int,
    val orderNo: String?,
    val orderMoney: Float,
    val orderItem: List<OrderSubItem>,
    val expressNO: String?,
    val expressName: String?,
    val receiverName: String?,
    val phone: String?,
    val provinceName: String?,
    val cityName: String?,
    val districtName: String?,
    val freight: Float?,
    val discountMoney: Float?,
    val addTime: Date
) : Parcelable

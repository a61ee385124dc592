package com.branezo.module.mall.api.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 订单中的商品
 */
@Parcelize
data class OrderSubItem(
    val productID: String,
    val productTitle: String,
    val productPropertyValues: String?,
    val productImg: String,
    val price: Float,
    val num: Int
) : Parcelable

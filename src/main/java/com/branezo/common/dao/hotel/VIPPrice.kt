package com.branezo.common.dao.hotel

/**
 * Discount and DiscountPrice are Float, so stored values keep only single precision.
 */
data class VIPPrice(val CardCode: String, val CardName: String, val Discount: Float, val DiscountPrice: Float)

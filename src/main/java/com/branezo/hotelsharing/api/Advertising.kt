/*
 * One advertising entry decoded from the AppService list response, with its type and priority.
 */
package com.branezo.hotelsharing.api

data class Advertising(
    val ID: Int,
    val Title: String,
    val link: Any,
    val ImgPath: String,
    val ImgPathAddress: String,
    val Profile: String,
    val AdvertisingTypeID: Int,
    val AdvertisingTypeName: String,
    val Priority: Int
)

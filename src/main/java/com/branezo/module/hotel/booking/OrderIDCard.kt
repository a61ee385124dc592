/*
 * Holds one identity card record attached to an order.
 */
package com.branezo.module.hotel.booking

import java.util.Date

data class OrderIDCard(
    val AddTime: Date,
    val ID: Long,
    val IDCardID: Long,
    val IDCardNo: String,
    val Name: String,
    val OrderID: Long
)

/*
 * Immutable record pairing an order with one identity card and holder.
 */
package com.branezo.module.hotel.api

data class OrderIDCard(
        val ID: Long,
        val OrderID: Long,
        val IDCardID: Long,
        val Name: String,
        val IDCardNo: String,
        val AddTime: String
)

/*
 * Models one cart entry with a mutable quantity and a transient checked flag that defaults to
 * false.
 */
package com.branezo.module.mall.api.entity

import java.util.Date

data class CartItem(val ID: String,
                    val productID: String,
                    val productTitle: String,
                    val productImg: String,
                    val productPropertyIDs: String,
                    val productPropertyValues: String,
                    val price: Float,
                    var num: Int,
                    val AddTime: Date,
                    @Transient var checked: Boolean = false) {

    /**
     * Copies every field except AddTime and checked into a SubmitItem, in constructor order.
     */
    fun convert2SubmitItem() = SubmitItem(ID, productID, productTitle, productImg,
            productPropertyIDs, productPropertyValues, price, num)
}

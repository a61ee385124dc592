package com.branezo.module.mall.api.entity

import java.util.Date

data class CartItem(val ID: String,
                    val ProductID: String,
                    val ProductTitle: String,
                    val ProductImg: String,
                    val ProductPropertyIDs: String,
                    val ProductPropertyValues: String,
                    val Price: Float,
                    var Num: Int,
                    val AddTime: Date,
                    @Transient var checked: Boolean = false) {

    /**
     * Drops AddTime and checked. Num is copied as it stands at this call.
     */
    fun convert2SubmitItem() = SubmitItem(ID, ProductID, ProductTitle, ProductImg,
            ProductPropertyIDs, ProductPropertyValues, Price, Num)
}

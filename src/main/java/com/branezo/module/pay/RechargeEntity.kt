/*
 * Models one recharge amount row for a multi-type list; manualInput selects the input view type,
 * otherwise the select type.
 */
package com.branezo.module.pay

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RechargeEntity(
    var amount: Int = 0,
    var checked: Boolean = false,
    val manualInput: Boolean = false
) : MultiItemEntity {

    companion object {
        var SELECT: Int = 0
        var INPUT: Int = 1
    }

    override fun getItemType(): Int = if (manualInput) INPUT else SELECT
}

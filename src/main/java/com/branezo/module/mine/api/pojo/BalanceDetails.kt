/*
 * Describes one balance change record, carrying the amount moved with the balance before and after
 * it, plus type and action codes.
 */
package com.branezo.module.mine.api.pojo

import java.util.Date

data class BalanceDetails(
    val ID: Long,
    val WaterNo: String,
    val SourceNo: String,
    val UserID: Long,
    val type: Int,
    val TypeDescribe: String,
    val money: Float,
    val BeforeMoney: Float,
    val AfterMoney: Float,
    val ActionType: Int,
    val actionName: String,
    val Remark: String,
    val addTime: Date
) {
}
